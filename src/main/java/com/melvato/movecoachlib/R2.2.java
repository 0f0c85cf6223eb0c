package com.melvato.movecoachlib;

/**
 * Every field here is a static final int set from a literal, so Java copies the number into each
 * class that reads it at compile time. If a value is changed, every class that uses it must be
 * recompiled, or it keeps using the old number with no error at runtime.
 */
public final class R2 {
    /**
     * Holds only int constants and needs no instance. Every value in it is distinct, so any set of
     * these names can serve together as case labels in one switch without a duplicate-label
     * compile error.
     */
    public static final class styleable {
        /**
         * This is the lowest value in the class. The values run from 4771 here to 5088 on the last
         * field, 316 names in all.
         */
        public static final int CollapsingToolbarLayout_titleEnabled = 4771;
        public static final int CollapsingToolbarLayout_toolbarId = 4772;
        /**
         * The numbers 4773 and 4774 are skipped, so the values do not run without a break. Code
         * that walks from the first value to the last one by one will hit two numbers that have no
         * name in this class.
         */
        public static final int ColorStateListItem_alpha = 4775;
        public static final int ColorStateListItem_android_alpha = 4776;
        public static final int ColorStateListItem_android_color = 4777;
        public static final int CompoundButton_android_button = 4778;
        public static final int CompoundButton_buttonTint = 4779;
        public static final int CompoundButton_buttonTintMode = 4780;
        public static final int ConstraintLayout_Layout_android_maxHeight = 4781;
        public static final int ConstraintLayout_Layout_android_maxWidth = 4782;
        public static final int ConstraintLayout_Layout_android_minHeight = 4783;
        public static final int ConstraintLayout_Layout_android_minWidth = 4784;
        public static final int ConstraintLayout_Layout_android_orientation = 4785;
        public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets = 4786;
        /**
         * A suffix shared with another group does not mean a shared value. barrierDirection is
         * 4787 under ConstraintLayout_Layout but 4871 under ConstraintSet. Always use the constant
         * with the right group prefix.
         */
        public static final int ConstraintLayout_Layout_barrierDirection = 4787;
        public static final int ConstraintLayout_Layout_chainUseRtl = 4788;
        public static final int ConstraintLayout_Layout_constraintSet = 4789;
        public static final int ConstraintLayout_Layout_constraint_referenced_ids = 4790;
        public static final int ConstraintLayout_Layout_layout_constrainedHeight = 4791;
        public static final int ConstraintLayout_Layout_layout_constrainedWidth = 4792;
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_creator = 4793;
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBaselineOf = 4794;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_creator = 4795;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toBottomOf = 4796;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toTopOf = 4797;
        public static final int ConstraintLayout_Layout_layout_constraintCircle = 4798;
        public static final int ConstraintLayout_Layout_layout_constraintCircleAngle = 4799;
        public static final int ConstraintLayout_Layout_layout_constraintCircleRadius = 4800;
        public static final int ConstraintLayout_Layout_layout_constraintDimensionRatio = 4801;
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toEndOf = 4802;
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toStartOf = 4803;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_begin = 4804;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_end = 4805;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_percent = 4806;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_default = 4807;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_max = 4808;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_min = 4809;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_percent = 4810;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_bias = 4811;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_chainStyle = 4812;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_weight = 4813;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_creator = 4814;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_toLeftOf = 4815;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_toRightOf = 4816;
        public static final int ConstraintLayout_Layout_layout_constraintRight_creator = 4817;
        public static final int ConstraintLayout_Layout_layout_constraintRight_toLeftOf = 4818;
        public static final int ConstraintLayout_Layout_layout_constraintRight_toRightOf = 4819;
        public static final int ConstraintLayout_Layout_layout_constraintStart_toEndOf = 4820;
        public static final int ConstraintLayout_Layout_layout_constraintStart_toStartOf = 4821;
        public static final int ConstraintLayout_Layout_layout_constraintTop_creator = 4822;
        public static final int ConstraintLayout_Layout_layout_constraintTop_toBottomOf = 4823;
        public static final int ConstraintLayout_Layout_layout_constraintTop_toTopOf = 4824;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_bias = 4825;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_chainStyle = 4826;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_weight = 4827;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_default = 4828;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_max = 4829;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_min = 4830;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_percent = 4831;
        public static final int ConstraintLayout_Layout_layout_editor_absoluteX = 4832;
        public static final int ConstraintLayout_Layout_layout_editor_absoluteY = 4833;
        public static final int ConstraintLayout_Layout_layout_goneMarginBottom = 4834;
        public static final int ConstraintLayout_Layout_layout_goneMarginEnd = 4835;
        public static final int ConstraintLayout_Layout_layout_goneMarginLeft = 4836;
        public static final int ConstraintLayout_Layout_layout_goneMarginRight = 4837;
        public static final int ConstraintLayout_Layout_layout_goneMarginStart = 4838;
        public static final int ConstraintLayout_Layout_layout_goneMarginTop = 4839;
        public static final int ConstraintLayout_Layout_layout_optimizationLevel = 4840;
        public static final int ConstraintLayout_placeholder_content = 4841;
        public static final int ConstraintLayout_placeholder_emptyVisibility = 4842;
        /**
         * This group repeats many ConstraintLayout_Layout suffixes and also adds transform and
         * visibility attributes. The gap between matching names is therefore not fixed:
         * barrierAllowsGoneWidgets differs by 84, and layout_goneMarginTop by 83.
         */
        public static final int ConstraintSet_android_alpha = 4843;
        public static final int ConstraintSet_android_elevation = 4844;
        public static final int ConstraintSet_android_id = 4845;
        public static final int ConstraintSet_android_layout_height = 4846;
        public static final int ConstraintSet_android_layout_marginBottom = 4847;
        public static final int ConstraintSet_android_layout_marginEnd = 4848;
        public static final int ConstraintSet_android_layout_marginLeft = 4849;
        public static final int ConstraintSet_android_layout_marginRight = 4850;
        public static final int ConstraintSet_android_layout_marginStart = 4851;
        public static final int ConstraintSet_android_layout_marginTop = 4852;
        public static final int ConstraintSet_android_layout_width = 4853;
        public static final int ConstraintSet_android_maxHeight = 4854;
        public static final int ConstraintSet_android_maxWidth = 4855;
        public static final int ConstraintSet_android_minHeight = 4856;
        public static final int ConstraintSet_android_minWidth = 4857;
        public static final int ConstraintSet_android_orientation = 4858;
        public static final int ConstraintSet_android_rotation = 4859;
        public static final int ConstraintSet_android_rotationX = 4860;
        public static final int ConstraintSet_android_rotationY = 4861;
        public static final int ConstraintSet_android_scaleX = 4862;
        public static final int ConstraintSet_android_scaleY = 4863;
        public static final int ConstraintSet_android_transformPivotX = 4864;
        public static final int ConstraintSet_android_transformPivotY = 4865;
        public static final int ConstraintSet_android_translationX = 4866;
        public static final int ConstraintSet_android_translationY = 4867;
        public static final int ConstraintSet_android_translationZ = 4868;
        public static final int ConstraintSet_android_visibility = 4869;
        public static final int ConstraintSet_barrierAllowsGoneWidgets = 4870;
        public static final int ConstraintSet_barrierDirection = 4871;
        public static final int ConstraintSet_chainUseRtl = 4872;
        public static final int ConstraintSet_constraint_referenced_ids = 4873;
        public static final int ConstraintSet_layout_constrainedHeight = 4874;
        public static final int ConstraintSet_layout_constrainedWidth = 4875;
        public static final int ConstraintSet_layout_constraintBaseline_creator = 4876;
        public static final int ConstraintSet_layout_constraintBaseline_toBaselineOf = 4877;
        public static final int ConstraintSet_layout_constraintBottom_creator = 4878;
        public static final int ConstraintSet_layout_constraintBottom_toBottomOf = 4879;
        public static final int ConstraintSet_layout_constraintBottom_toTopOf = 4880;
        public static final int ConstraintSet_layout_constraintCircle = 4881;
        public static final int ConstraintSet_layout_constraintCircleAngle = 4882;
        public static final int ConstraintSet_layout_constraintCircleRadius = 4883;
        public static final int ConstraintSet_layout_constraintDimensionRatio = 4884;
        public static final int ConstraintSet_layout_constraintEnd_toEndOf = 4885;
        public static final int ConstraintSet_layout_constraintEnd_toStartOf = 4886;
        public static final int ConstraintSet_layout_constraintGuide_begin = 4887;
        public static final int ConstraintSet_layout_constraintGuide_end = 4888;
        public static final int ConstraintSet_layout_constraintGuide_percent = 4889;
        public static final int ConstraintSet_layout_constraintHeight_default = 4890;
        public static final int ConstraintSet_layout_constraintHeight_max = 4891;
        public static final int ConstraintSet_layout_constraintHeight_min = 4892;
        public static final int ConstraintSet_layout_constraintHeight_percent = 4893;
        public static final int ConstraintSet_layout_constraintHorizontal_bias = 4894;
        public static final int ConstraintSet_layout_constraintHorizontal_chainStyle = 4895;
        public static final int ConstraintSet_layout_constraintHorizontal_weight = 4896;
        public static final int ConstraintSet_layout_constraintLeft_creator = 4897;
        public static final int ConstraintSet_layout_constraintLeft_toLeftOf = 4898;
        public static final int ConstraintSet_layout_constraintLeft_toRightOf = 4899;
        public static final int ConstraintSet_layout_constraintRight_creator = 4900;
        public static final int ConstraintSet_layout_constraintRight_toLeftOf = 4901;
        public static final int ConstraintSet_layout_constraintRight_toRightOf = 4902;
        public static final int ConstraintSet_layout_constraintStart_toEndOf = 4903;
        public static final int ConstraintSet_layout_constraintStart_toStartOf = 4904;
        public static final int ConstraintSet_layout_constraintTop_creator = 4905;
        public static final int ConstraintSet_layout_constraintTop_toBottomOf = 4906;
        public static final int ConstraintSet_layout_constraintTop_toTopOf = 4907;
        public static final int ConstraintSet_layout_constraintVertical_bias = 4908;
        public static final int ConstraintSet_layout_constraintVertical_chainStyle = 4909;
        public static final int ConstraintSet_layout_constraintVertical_weight = 4910;
        public static final int ConstraintSet_layout_constraintWidth_default = 4911;
        public static final int ConstraintSet_layout_constraintWidth_max = 4912;
        public static final int ConstraintSet_layout_constraintWidth_min = 4913;
        public static final int ConstraintSet_layout_constraintWidth_percent = 4914;
        public static final int ConstraintSet_layout_editor_absoluteX = 4915;
        public static final int ConstraintSet_layout_editor_absoluteY = 4916;
        public static final int ConstraintSet_layout_goneMarginBottom = 4917;
        public static final int ConstraintSet_layout_goneMarginEnd = 4918;
        public static final int ConstraintSet_layout_goneMarginLeft = 4919;
        public static final int ConstraintSet_layout_goneMarginRight = 4920;
        public static final int ConstraintSet_layout_goneMarginStart = 4921;
        public static final int ConstraintSet_layout_goneMarginTop = 4922;
        public static final int CoordinatorLayout_keylines = 4923;
        public static final int CoordinatorLayout_statusBarBackground = 4924;
        /**
         * The Layout-suffixed groups, such as CoordinatorLayout_Layout, are kept apart from the
         * group of the same base name, such as CoordinatorLayout. CoordinatorLayout_keylines is
         * 4923, while CoordinatorLayout_Layout_layout_keyline is 4931.
         */
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 4925;
        public static final int CoordinatorLayout_Layout_layout_anchor = 4926;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 4927;
        public static final int CoordinatorLayout_Layout_layout_behavior = 4928;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4929;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 4930;
        public static final int CoordinatorLayout_Layout_layout_keyline = 4931;
        /**
         * The same attribute names also appear under MaterialComponentsTheme:
         * bottomSheetDialogTheme is 4932 here and 5086 there. The two cannot be used in place of
         * each other.
         */
        public static final int DesignTheme_bottomSheetDialogTheme = 4932;
        public static final int DesignTheme_bottomSheetStyle = 4933;
        public static final int DesignTheme_textColorError = 4934;
        public static final int DrawerArrowToggle_arrowHeadLength = 4935;
        public static final int DrawerArrowToggle_arrowShaftLength = 4936;
        public static final int DrawerArrowToggle_barLength = 4937;
        public static final int DrawerArrowToggle_color = 4938;
        public static final int DrawerArrowToggle_drawableSize = 4939;
        public static final int DrawerArrowToggle_gapBetweenBars = 4940;
        public static final int DrawerArrowToggle_spinBars = 4941;
        public static final int DrawerArrowToggle_thickness = 4942;
        public static final int ExpandableLayout_intercomCanExpand = 4943;
        public static final int FlexboxLayout_alignContent = 4944;
        public static final int FlexboxLayout_alignItems = 4945;
        public static final int FlexboxLayout_dividerDrawable = 4946;
        public static final int FlexboxLayout_dividerDrawableHorizontal = 4947;
        public static final int FlexboxLayout_dividerDrawableVertical = 4948;
        public static final int FlexboxLayout_flexDirection = 4949;
        public static final int FlexboxLayout_flexWrap = 4950;
        public static final int FlexboxLayout_justifyContent = 4951;
        public static final int FlexboxLayout_maxLine = 4952;
        public static final int FlexboxLayout_showDivider = 4953;
        public static final int FlexboxLayout_showDividerHorizontal = 4954;
        public static final int FlexboxLayout_showDividerVertical = 4955;
        /**
         * FlexboxLayout_Layout attributes carry a layout_ prefix in their names, 4956 to 4965. The
         * FlexboxLayout attributes above them, 4944 to 4955, do not.
         */
        public static final int FlexboxLayout_Layout_layout_alignSelf = 4956;
        public static final int FlexboxLayout_Layout_layout_flexBasisPercent = 4957;
        public static final int FlexboxLayout_Layout_layout_flexGrow = 4958;
        public static final int FlexboxLayout_Layout_layout_flexShrink = 4959;
        public static final int FlexboxLayout_Layout_layout_maxHeight = 4960;
        public static final int FlexboxLayout_Layout_layout_maxWidth = 4961;
        public static final int FlexboxLayout_Layout_layout_minHeight = 4962;
        public static final int FlexboxLayout_Layout_layout_minWidth = 4963;
        public static final int FlexboxLayout_Layout_layout_order = 4964;
        public static final int FlexboxLayout_Layout_layout_wrapBefore = 4965;
        /**
         * backgroundTint, backgroundTintMode and rippleColor also exist under MaterialButton, at
         * 5072, 5073 and 5081. The FloatingActionButton values are 4966, 4967 and 4976.
         */
        public static final int FloatingActionButton_backgroundTint = 4966;
        public static final int FloatingActionButton_backgroundTintMode = 4967;
        public static final int FloatingActionButton_borderWidth = 4968;
        public static final int FloatingActionButton_elevation = 4969;
        public static final int FloatingActionButton_fabCustomSize = 4970;
        public static final int FloatingActionButton_fabSize = 4971;
        public static final int FloatingActionButton_hideMotionSpec = 4972;
        public static final int FloatingActionButton_hoveredFocusedTranslationZ = 4973;
        public static final int FloatingActionButton_maxImageSize = 4974;
        public static final int FloatingActionButton_pressedTranslationZ = 4975;
        public static final int FloatingActionButton_rippleColor = 4976;
        public static final int FloatingActionButton_showMotionSpec = 4977;
        public static final int FloatingActionButton_useCompatPadding = 4978;
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 4979;
        public static final int FlowLayout_itemSpacing = 4980;
        public static final int FlowLayout_lineSpacing = 4981;
        public static final int FontFamily_fontProviderAuthority = 4982;
        public static final int FontFamily_fontProviderCerts = 4983;
        public static final int FontFamily_fontProviderFetchStrategy = 4984;
        public static final int FontFamily_fontProviderFetchTimeout = 4985;
        public static final int FontFamily_fontProviderPackage = 4986;
        public static final int FontFamily_fontProviderQuery = 4987;
        /**
         * The android_-prefixed font fields, 4988 to 4992, and the unprefixed ones, 4993 to 4997,
         * are parallel sets with distinct values. For example, FontFamilyFont_font is 4993, while
         * FontFamilyFont_android_font is 4988.
         */
        public static final int FontFamilyFont_android_font = 4988;
        public static final int FontFamilyFont_android_fontStyle = 4989;
        public static final int FontFamilyFont_android_fontVariationSettings = 4990;
        public static final int FontFamilyFont_android_fontWeight = 4991;
        public static final int FontFamilyFont_android_ttcIndex = 4992;
        public static final int FontFamilyFont_font = 4993;
        public static final int FontFamilyFont_fontStyle = 4994;
        public static final int FontFamilyFont_fontVariationSettings = 4995;
        public static final int FontFamilyFont_fontWeight = 4996;
        public static final int FontFamilyFont_ttcIndex = 4997;
        public static final int ForegroundLinearLayout_android_foreground = 4998;
        public static final int ForegroundLinearLayout_android_foregroundGravity = 4999;
        public static final int ForegroundLinearLayout_foregroundInsidePadding = 5000;
        /**
         * These two entries come before the GradientColor group in the listing, but their values,
         * 5013 and 5014, come after it. GradientColor runs from 5001 to 5012. Source order and
         * numeric order differ here, so sorting by one does not give the other.
         */
        public static final int GradientColorItem_android_color = 5013;
        public static final int GradientColorItem_android_offset = 5014;
        /**
         * The numbering picks up at 5001, right after
         * ForegroundLinearLayout_foregroundInsidePadding at 5000, even though this block is
         * written below 5013 and 5014.
         */
        public static final int GradientColor_android_centerColor = 5001;
        public static final int GradientColor_android_centerX = 5002;
        public static final int GradientColor_android_centerY = 5003;
        public static final int GradientColor_android_endColor = 5004;
        public static final int GradientColor_android_endX = 5005;
        public static final int GradientColor_android_endY = 5006;
        public static final int GradientColor_android_gradientRadius = 5007;
        public static final int GradientColor_android_startColor = 5008;
        public static final int GradientColor_android_startX = 5009;
        public static final int GradientColor_android_startY = 5010;
        public static final int GradientColor_android_tileMode = 5011;
        public static final int GradientColor_android_type = 5012;
        public static final int LinePageIndicator_android_background = 5015;
        public static final int LinePageIndicator_centered = 5016;
        public static final int LinePageIndicator_gapWidth = 5017;
        public static final int LinePageIndicator_lineWidth = 5018;
        public static final int LinePageIndicator_selectedColor = 5019;
        public static final int LinePageIndicator_strokeWidth = 5020;
        public static final int LinePageIndicator_unselectedColor = 5021;
        public static final int LinearConstraintLayout_android_orientation = 5022;
        public static final int LinearLayoutCompat_android_baselineAligned = 5023;
        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 5024;
        public static final int LinearLayoutCompat_android_gravity = 5025;
        public static final int LinearLayoutCompat_android_orientation = 5026;
        public static final int LinearLayoutCompat_android_weightSum = 5027;
        public static final int LinearLayoutCompat_divider = 5028;
        public static final int LinearLayoutCompat_dividerPadding = 5029;
        public static final int LinearLayoutCompat_measureWithLargestChild = 5030;
        public static final int LinearLayoutCompat_showDividers = 5031;
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 5032;
        public static final int LinearLayoutCompat_Layout_android_layout_height = 5033;
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 5034;
        public static final int LinearLayoutCompat_Layout_android_layout_width = 5035;
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 5036;
        public static final int ListPopupWindow_android_dropDownVerticalOffset = 5037;
        public static final int LoadingImageView_circleCrop = 5038;
        public static final int LoadingImageView_imageAspectRatio = 5039;
        public static final int LoadingImageView_imageAspectRatioAdjust = 5040;
        public static final int LockableScrollView_intercomExpanded = 5041;
        public static final int LockableScrollView_intercomHeightLimit = 5042;
        public static final int LockableScrollView_intercomInterceptTouch = 5043;
        public static final int MapAttrs_ambientEnabled = 5044;
        public static final int MapAttrs_cameraBearing = 5045;
        public static final int MapAttrs_cameraMaxZoomPreference = 5046;
        public static final int MapAttrs_cameraMinZoomPreference = 5047;
        public static final int MapAttrs_cameraTargetLat = 5048;
        public static final int MapAttrs_cameraTargetLng = 5049;
        public static final int MapAttrs_cameraTilt = 5050;
        public static final int MapAttrs_cameraZoom = 5051;
        public static final int MapAttrs_latLngBoundsNorthEastLatitude = 5052;
        public static final int MapAttrs_latLngBoundsNorthEastLongitude = 5053;
        public static final int MapAttrs_latLngBoundsSouthWestLatitude = 5054;
        public static final int MapAttrs_latLngBoundsSouthWestLongitude = 5055;
        public static final int MapAttrs_liteMode = 5056;
        public static final int MapAttrs_mapType = 5057;
        public static final int MapAttrs_uiCompass = 5058;
        public static final int MapAttrs_uiMapToolbar = 5059;
        public static final int MapAttrs_uiRotateGestures = 5060;
        public static final int MapAttrs_uiScrollGestures = 5061;
        public static final int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 5062;
        public static final int MapAttrs_uiTiltGestures = 5063;
        public static final int MapAttrs_uiZoomControls = 5064;
        public static final int MapAttrs_uiZoomGestures = 5065;
        public static final int MapAttrs_useViewLifecycle = 5066;
        public static final int MapAttrs_zOrderOnTop = 5067;
        public static final int MaterialButton_android_insetBottom = 5068;
        public static final int MaterialButton_android_insetLeft = 5069;
        public static final int MaterialButton_android_insetRight = 5070;
        public static final int MaterialButton_android_insetTop = 5071;
        public static final int MaterialButton_backgroundTint = 5072;
        public static final int MaterialButton_backgroundTintMode = 5073;
        public static final int MaterialButton_cornerRadius = 5074;
        public static final int MaterialButton_icon = 5075;
        public static final int MaterialButton_iconGravity = 5076;
        public static final int MaterialButton_iconPadding = 5077;
        public static final int MaterialButton_iconSize = 5078;
        public static final int MaterialButton_iconTint = 5079;
        public static final int MaterialButton_iconTintMode = 5080;
        public static final int MaterialButton_rippleColor = 5081;
        public static final int MaterialButton_strokeColor = 5082;
        public static final int MaterialButton_strokeWidth = 5083;
        /**
         * strokeColor and strokeWidth here, 5084 and 5085, sit right after the MaterialButton
         * fields of the same names, 5082 and 5083. A one-off slip in a value would quietly pick
         * the other widget's attribute.
         */
        public static final int MaterialCardView_strokeColor = 5084;
        public static final int MaterialCardView_strokeWidth = 5085;
        public static final int MaterialComponentsTheme_bottomSheetDialogTheme = 5086;
        public static final int MaterialComponentsTheme_bottomSheetStyle = 5087;
        /**
         * This is the highest value in the class. Adding a field after it with a new value keeps
         * the values unique, but reusing any number from 4771 to 5088, other than 4773 or 4774,
         * would break the distinctness that switch labels depend on.
         */
        public static final int MaterialComponentsTheme_chipGroupStyle = 5088;
    }
}
