package com.melvato.movecoachlib;

/**
 * Every field in this class is a static final int set from a literal, so each is a compile-time
 * constant. Java inlines such constants into any class that reads them, so a class compiled
 * against an older value keeps that value until it is rebuilt. Because they are constant
 * expressions, they can also appear in annotation arguments and as switch case labels.
 */
public final class R2 {
    /**
     * The 337 constants here cover 4436 through 4770, plus 4773 and 4774, with no two equal. This
     * lets any of them be used as case labels in a single switch, since Java rejects duplicate
     * labels. No constant in this class takes 4771 or 4772.
     */
    public static final class styleable {
        /**
         * Values start at 4436 and mostly rise by one per line. Where a group's values jump, a
         * note marks the spot. Adding or renumbering a constant needs a check against the whole
         * range so that no value is repeated.
         */
        public static final int ActionBar_background = 4436;
        public static final int ActionBar_backgroundSplit = 4437;
        public static final int ActionBar_backgroundStacked = 4438;
        public static final int ActionBar_contentInsetEnd = 4439;
        public static final int ActionBar_contentInsetEndWithActions = 4440;
        public static final int ActionBar_contentInsetLeft = 4441;
        public static final int ActionBar_contentInsetRight = 4442;
        public static final int ActionBar_contentInsetStart = 4443;
        public static final int ActionBar_contentInsetStartWithNavigation = 4444;
        public static final int ActionBar_customNavigationLayout = 4445;
        public static final int ActionBar_displayOptions = 4446;
        public static final int ActionBar_divider = 4447;
        public static final int ActionBar_elevation = 4448;
        public static final int ActionBar_height = 4449;
        public static final int ActionBar_hideOnContentScroll = 4450;
        public static final int ActionBar_homeAsUpIndicator = 4451;
        public static final int ActionBar_homeLayout = 4452;
        public static final int ActionBar_icon = 4453;
        public static final int ActionBar_indeterminateProgressStyle = 4454;
        public static final int ActionBar_itemPadding = 4455;
        public static final int ActionBar_logo = 4456;
        public static final int ActionBar_navigationMode = 4457;
        public static final int ActionBar_popupTheme = 4458;
        public static final int ActionBar_progressBarPadding = 4459;
        public static final int ActionBar_progressBarStyle = 4460;
        public static final int ActionBar_subtitle = 4461;
        public static final int ActionBar_subtitleTextStyle = 4462;
        public static final int ActionBar_title = 4463;
        public static final int ActionBar_titleTextStyle = 4464;
        /**
         * ActionBarLayout continues the count directly from the ActionBar group, 4464 then 4465.
         * The group boundary does not reset or skip numbers.
         */
        public static final int ActionBarLayout_android_layout_gravity = 4465;
        public static final int ActionMenuItemView_android_minWidth = 4466;
        public static final int ActionMode_background = 4467;
        public static final int ActionMode_backgroundSplit = 4468;
        public static final int ActionMode_closeItemLayout = 4469;
        public static final int ActionMode_height = 4470;
        public static final int ActionMode_subtitleTextStyle = 4471;
        public static final int ActionMode_titleTextStyle = 4472;
        public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 4473;
        public static final int ActivityChooserView_initialActivityCount = 4474;
        /**
         * The ActivityChooserView group ends at 4474 and AlertDialog picks up at 4475. The count
         * runs on unbroken across group boundaries up to 4499.
         */
        public static final int AlertDialog_android_layout = 4475;
        public static final int AlertDialog_buttonIconDimen = 4476;
        public static final int AlertDialog_buttonPanelSideLayout = 4477;
        public static final int AlertDialog_listItemLayout = 4478;
        public static final int AlertDialog_listLayout = 4479;
        public static final int AlertDialog_multiChoiceItemLayout = 4480;
        public static final int AlertDialog_showTitle = 4481;
        public static final int AlertDialog_singleChoiceItemLayout = 4482;
        public static final int AnimatedStateListDrawableCompat_android_constantSize = 4483;
        public static final int AnimatedStateListDrawableCompat_android_dither = 4484;
        public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 4485;
        public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 4486;
        public static final int AnimatedStateListDrawableCompat_android_variablePadding = 4487;
        public static final int AnimatedStateListDrawableCompat_android_visible = 4488;
        public static final int AnimatedStateListDrawableItem_android_drawable = 4489;
        public static final int AnimatedStateListDrawableItem_android_id = 4490;
        public static final int AnimatedStateListDrawableTransition_android_drawable = 4491;
        public static final int AnimatedStateListDrawableTransition_android_fromId = 4492;
        public static final int AnimatedStateListDrawableTransition_android_reversible = 4493;
        public static final int AnimatedStateListDrawableTransition_android_toId = 4494;
        public static final int AppBarLayout_android_background = 4495;
        public static final int AppBarLayout_android_keyboardNavigationCluster = 4496;
        public static final int AppBarLayout_android_touchscreenBlocksFocus = 4497;
        public static final int AppBarLayout_elevation = 4498;
        public static final int AppBarLayout_expanded = 4499;
        /**
         * Declaration order here is by name with case ignored, so AppBarLayout_Layout_ sits
         * between "expanded" and "liftOnScroll". The values do not follow that order. These two
         * take 4505 and 4506, after the four AppBarLayoutStates values. Reading down the file, the
         * sequence therefore goes 4499, 4505, 4506, 4500.
         */
        public static final int AppBarLayout_Layout_layout_scrollFlags = 4505;
        public static final int AppBarLayout_Layout_layout_scrollInterpolator = 4506;
        /**
         * The count goes back to 4500 here, which is the value right after AppBarLayout_expanded
         * at 4499. The two Layout constants above are numbered after this group rather than within
         * it.
         */
        public static final int AppBarLayout_liftOnScroll = 4500;
        /**
         * AppBarLayoutStates takes 4501 to 4504, between AppBarLayout_liftOnScroll at 4500 and the
         * Layout pair at 4505. In value order, the AppBarLayout block runs own attributes, then
         * States, then Layout.
         */
        public static final int AppBarLayoutStates_state_collapsed = 4501;
        public static final int AppBarLayoutStates_state_collapsible = 4502;
        public static final int AppBarLayoutStates_state_liftable = 4503;
        public static final int AppBarLayoutStates_state_lifted = 4504;
        /**
         * The sequence resumes at 4507, one past AppBarLayout_Layout_layout_scrollInterpolator at
         * 4506, not one past the line above at 4504. From here on each line adds one until the
         * CollapsingToolbarLayout block.
         */
        public static final int AppCompatImageView_android_src = 4507;
        public static final int AppCompatImageView_srcCompat = 4508;
        public static final int AppCompatImageView_tint = 4509;
        public static final int AppCompatImageView_tintMode = 4510;
        public static final int AppCompatSeekBar_android_thumb = 4511;
        public static final int AppCompatSeekBar_tickMark = 4512;
        public static final int AppCompatSeekBar_tickMarkTint = 4513;
        public static final int AppCompatSeekBar_tickMarkTintMode = 4514;
        public static final int AppCompatTextHelper_android_drawableBottom = 4515;
        public static final int AppCompatTextHelper_android_drawableEnd = 4516;
        public static final int AppCompatTextHelper_android_drawableLeft = 4517;
        public static final int AppCompatTextHelper_android_drawableRight = 4518;
        public static final int AppCompatTextHelper_android_drawableStart = 4519;
        public static final int AppCompatTextHelper_android_drawableTop = 4520;
        public static final int AppCompatTextHelper_android_textAppearance = 4521;
        public static final int AppCompatTextView_android_textAppearance = 4522;
        public static final int AppCompatTextView_autoSizeMaxTextSize = 4523;
        public static final int AppCompatTextView_autoSizeMinTextSize = 4524;
        public static final int AppCompatTextView_autoSizePresetSizes = 4525;
        public static final int AppCompatTextView_autoSizeStepGranularity = 4526;
        public static final int AppCompatTextView_autoSizeTextType = 4527;
        public static final int AppCompatTextView_firstBaselineToTopHeight = 4528;
        public static final int AppCompatTextView_fontFamily = 4529;
        public static final int AppCompatTextView_lastBaselineToBottomHeight = 4530;
        public static final int AppCompatTextView_lineHeight = 4531;
        public static final int AppCompatTextView_textAllCaps = 4532;
        /**
         * AppCompatTheme covers 4533 through 4653, 121 consecutive values, and is the largest
         * group here. Inserting an entry inside it would shift every later value unless the new
         * entry is given a number outside the range.
         */
        public static final int AppCompatTheme_actionBarDivider = 4533;
        public static final int AppCompatTheme_actionBarItemBackground = 4534;
        public static final int AppCompatTheme_actionBarPopupTheme = 4535;
        public static final int AppCompatTheme_actionBarSize = 4536;
        public static final int AppCompatTheme_actionBarSplitStyle = 4537;
        public static final int AppCompatTheme_actionBarStyle = 4538;
        public static final int AppCompatTheme_actionBarTabBarStyle = 4539;
        public static final int AppCompatTheme_actionBarTabStyle = 4540;
        public static final int AppCompatTheme_actionBarTabTextStyle = 4541;
        public static final int AppCompatTheme_actionBarTheme = 4542;
        public static final int AppCompatTheme_actionBarWidgetTheme = 4543;
        public static final int AppCompatTheme_actionButtonStyle = 4544;
        public static final int AppCompatTheme_actionDropDownStyle = 4545;
        public static final int AppCompatTheme_actionMenuTextAppearance = 4546;
        public static final int AppCompatTheme_actionMenuTextColor = 4547;
        public static final int AppCompatTheme_actionModeBackground = 4548;
        public static final int AppCompatTheme_actionModeCloseButtonStyle = 4549;
        public static final int AppCompatTheme_actionModeCloseDrawable = 4550;
        public static final int AppCompatTheme_actionModeCopyDrawable = 4551;
        public static final int AppCompatTheme_actionModeCutDrawable = 4552;
        public static final int AppCompatTheme_actionModeFindDrawable = 4553;
        public static final int AppCompatTheme_actionModePasteDrawable = 4554;
        public static final int AppCompatTheme_actionModePopupWindowStyle = 4555;
        public static final int AppCompatTheme_actionModeSelectAllDrawable = 4556;
        public static final int AppCompatTheme_actionModeShareDrawable = 4557;
        public static final int AppCompatTheme_actionModeSplitBackground = 4558;
        public static final int AppCompatTheme_actionModeStyle = 4559;
        public static final int AppCompatTheme_actionModeWebSearchDrawable = 4560;
        public static final int AppCompatTheme_actionOverflowButtonStyle = 4561;
        public static final int AppCompatTheme_actionOverflowMenuStyle = 4562;
        public static final int AppCompatTheme_activityChooserViewStyle = 4563;
        public static final int AppCompatTheme_alertDialogButtonGroupStyle = 4564;
        public static final int AppCompatTheme_alertDialogCenterButtons = 4565;
        public static final int AppCompatTheme_alertDialogStyle = 4566;
        public static final int AppCompatTheme_alertDialogTheme = 4567;
        public static final int AppCompatTheme_android_windowAnimationStyle = 4568;
        public static final int AppCompatTheme_android_windowIsFloating = 4569;
        public static final int AppCompatTheme_autoCompleteTextViewStyle = 4570;
        public static final int AppCompatTheme_borderlessButtonStyle = 4571;
        public static final int AppCompatTheme_buttonBarButtonStyle = 4572;
        public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 4573;
        public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 4574;
        public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 4575;
        public static final int AppCompatTheme_buttonBarStyle = 4576;
        public static final int AppCompatTheme_buttonStyle = 4577;
        public static final int AppCompatTheme_buttonStyleSmall = 4578;
        public static final int AppCompatTheme_checkboxStyle = 4579;
        public static final int AppCompatTheme_checkedTextViewStyle = 4580;
        public static final int AppCompatTheme_colorAccent = 4581;
        public static final int AppCompatTheme_colorBackgroundFloating = 4582;
        public static final int AppCompatTheme_colorButtonNormal = 4583;
        public static final int AppCompatTheme_colorControlActivated = 4584;
        public static final int AppCompatTheme_colorControlHighlight = 4585;
        public static final int AppCompatTheme_colorControlNormal = 4586;
        public static final int AppCompatTheme_colorError = 4587;
        public static final int AppCompatTheme_colorPrimary = 4588;
        public static final int AppCompatTheme_colorPrimaryDark = 4589;
        public static final int AppCompatTheme_colorSwitchThumbNormal = 4590;
        public static final int AppCompatTheme_controlBackground = 4591;
        public static final int AppCompatTheme_dialogCornerRadius = 4592;
        public static final int AppCompatTheme_dialogPreferredPadding = 4593;
        public static final int AppCompatTheme_dialogTheme = 4594;
        public static final int AppCompatTheme_dividerHorizontal = 4595;
        public static final int AppCompatTheme_dividerVertical = 4596;
        public static final int AppCompatTheme_dropDownListViewStyle = 4597;
        public static final int AppCompatTheme_dropdownListPreferredItemHeight = 4598;
        public static final int AppCompatTheme_editTextBackground = 4599;
        public static final int AppCompatTheme_editTextColor = 4600;
        public static final int AppCompatTheme_editTextStyle = 4601;
        public static final int AppCompatTheme_homeAsUpIndicator = 4602;
        public static final int AppCompatTheme_imageButtonStyle = 4603;
        public static final int AppCompatTheme_listChoiceBackgroundIndicator = 4604;
        public static final int AppCompatTheme_listDividerAlertDialog = 4605;
        public static final int AppCompatTheme_listMenuViewStyle = 4606;
        public static final int AppCompatTheme_listPopupWindowStyle = 4607;
        public static final int AppCompatTheme_listPreferredItemHeight = 4608;
        public static final int AppCompatTheme_listPreferredItemHeightLarge = 4609;
        public static final int AppCompatTheme_listPreferredItemHeightSmall = 4610;
        public static final int AppCompatTheme_listPreferredItemPaddingLeft = 4611;
        public static final int AppCompatTheme_listPreferredItemPaddingRight = 4612;
        public static final int AppCompatTheme_panelBackground = 4613;
        public static final int AppCompatTheme_panelMenuListTheme = 4614;
        public static final int AppCompatTheme_panelMenuListWidth = 4615;
        public static final int AppCompatTheme_popupMenuStyle = 4616;
        public static final int AppCompatTheme_popupWindowStyle = 4617;
        public static final int AppCompatTheme_radioButtonStyle = 4618;
        public static final int AppCompatTheme_ratingBarStyle = 4619;
        public static final int AppCompatTheme_ratingBarStyleIndicator = 4620;
        public static final int AppCompatTheme_ratingBarStyleSmall = 4621;
        public static final int AppCompatTheme_searchViewStyle = 4622;
        public static final int AppCompatTheme_seekBarStyle = 4623;
        public static final int AppCompatTheme_selectableItemBackground = 4624;
        public static final int AppCompatTheme_selectableItemBackgroundBorderless = 4625;
        public static final int AppCompatTheme_spinnerDropDownItemStyle = 4626;
        public static final int AppCompatTheme_spinnerStyle = 4627;
        public static final int AppCompatTheme_switchStyle = 4628;
        public static final int AppCompatTheme_textAppearanceLargePopupMenu = 4629;
        public static final int AppCompatTheme_textAppearanceListItem = 4630;
        public static final int AppCompatTheme_textAppearanceListItemSecondary = 4631;
        public static final int AppCompatTheme_textAppearanceListItemSmall = 4632;
        public static final int AppCompatTheme_textAppearancePopupMenuHeader = 4633;
        public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 4634;
        public static final int AppCompatTheme_textAppearanceSearchResultTitle = 4635;
        public static final int AppCompatTheme_textAppearanceSmallPopupMenu = 4636;
        public static final int AppCompatTheme_textColorAlertDialogListItem = 4637;
        public static final int AppCompatTheme_textColorSearchUrl = 4638;
        public static final int AppCompatTheme_toolbarNavigationButtonStyle = 4639;
        public static final int AppCompatTheme_toolbarStyle = 4640;
        public static final int AppCompatTheme_tooltipForegroundColor = 4641;
        public static final int AppCompatTheme_tooltipFrameBackground = 4642;
        public static final int AppCompatTheme_viewInflaterClass = 4643;
        public static final int AppCompatTheme_windowActionBar = 4644;
        public static final int AppCompatTheme_windowActionBarOverlay = 4645;
        public static final int AppCompatTheme_windowActionModeOverlay = 4646;
        public static final int AppCompatTheme_windowFixedHeightMajor = 4647;
        public static final int AppCompatTheme_windowFixedHeightMinor = 4648;
        public static final int AppCompatTheme_windowFixedWidthMajor = 4649;
        public static final int AppCompatTheme_windowFixedWidthMinor = 4650;
        public static final int AppCompatTheme_windowMinWidthMajor = 4651;
        public static final int AppCompatTheme_windowMinWidthMinor = 4652;
        public static final int AppCompatTheme_windowNoTitle = 4653;
        public static final int AuthorAvatarView_activeStateSize = 4654;
        public static final int AuthorAvatarView_avatarSize = 4655;
        public static final int BadgeView_badgeAnimationDuration = 4656;
        public static final int BadgeView_badgeBackgroundColor = 4657;
        public static final int BadgeView_badgeBitmap = 4658;
        public static final int BadgeView_badgePadding = 4659;
        public static final int BadgeView_badgeText = 4660;
        public static final int BadgeView_badgeTextColor = 4661;
        public static final int BadgeView_badgeTextSize = 4662;
        public static final int BottomAppBar_backgroundTint = 4663;
        public static final int BottomAppBar_fabAlignmentMode = 4664;
        public static final int BottomAppBar_fabCradleMargin = 4665;
        public static final int BottomAppBar_fabCradleRoundedCornerRadius = 4666;
        public static final int BottomAppBar_fabCradleVerticalOffset = 4667;
        public static final int BottomAppBar_hideOnScroll = 4668;
        public static final int BottomNavigationView_elevation = 4669;
        public static final int BottomNavigationView_itemBackground = 4670;
        public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 4671;
        public static final int BottomNavigationView_itemIconSize = 4672;
        public static final int BottomNavigationView_itemIconTint = 4673;
        public static final int BottomNavigationView_itemTextAppearanceActive = 4674;
        public static final int BottomNavigationView_itemTextAppearanceInactive = 4675;
        public static final int BottomNavigationView_itemTextColor = 4676;
        public static final int BottomNavigationView_labelVisibilityMode = 4677;
        public static final int BottomNavigationView_menu = 4678;
        /**
         * BottomSheetBehavior_Layout has no constants for the group's own name without the Layout
         * part, so its values follow BottomNavigationView directly, 4678 then 4679.
         */
        public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 4679;
        public static final int BottomSheetBehavior_Layout_behavior_hideable = 4680;
        public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 4681;
        public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 4682;
        public static final int ButtonBarLayout_allowStacking = 4683;
        public static final int CardView_android_minHeight = 4684;
        public static final int CardView_android_minWidth = 4685;
        public static final int CardView_cardBackgroundColor = 4686;
        public static final int CardView_cardCornerRadius = 4687;
        public static final int CardView_cardElevation = 4688;
        public static final int CardView_cardMaxElevation = 4689;
        public static final int CardView_cardPreventCornerOverlap = 4690;
        public static final int CardView_cardUseCompatPadding = 4691;
        public static final int CardView_contentPadding = 4692;
        public static final int CardView_contentPaddingBottom = 4693;
        public static final int CardView_contentPaddingLeft = 4694;
        public static final int CardView_contentPaddingRight = 4695;
        public static final int CardView_contentPaddingTop = 4696;
        public static final int Chip_android_checkable = 4697;
        public static final int Chip_android_ellipsize = 4698;
        public static final int Chip_android_maxWidth = 4699;
        public static final int Chip_android_text = 4700;
        public static final int Chip_android_textAppearance = 4701;
        public static final int Chip_checkedIcon = 4702;
        public static final int Chip_checkedIconEnabled = 4703;
        public static final int Chip_checkedIconVisible = 4704;
        public static final int Chip_chipBackgroundColor = 4705;
        public static final int Chip_chipCornerRadius = 4706;
        public static final int Chip_chipEndPadding = 4707;
        public static final int Chip_chipIcon = 4708;
        public static final int Chip_chipIconEnabled = 4709;
        public static final int Chip_chipIconSize = 4710;
        public static final int Chip_chipIconTint = 4711;
        public static final int Chip_chipIconVisible = 4712;
        public static final int Chip_chipMinHeight = 4713;
        public static final int Chip_chipStartPadding = 4714;
        public static final int Chip_chipStrokeColor = 4715;
        public static final int Chip_chipStrokeWidth = 4716;
        public static final int Chip_closeIcon = 4717;
        public static final int Chip_closeIconEnabled = 4718;
        public static final int Chip_closeIconEndPadding = 4719;
        public static final int Chip_closeIconSize = 4720;
        public static final int Chip_closeIconStartPadding = 4721;
        public static final int Chip_closeIconTint = 4722;
        public static final int Chip_closeIconVisible = 4723;
        public static final int Chip_hideMotionSpec = 4724;
        public static final int Chip_iconEndPadding = 4725;
        public static final int Chip_iconStartPadding = 4726;
        public static final int Chip_rippleColor = 4727;
        public static final int Chip_showMotionSpec = 4728;
        public static final int Chip_textEndPadding = 4729;
        public static final int Chip_textStartPadding = 4730;
        public static final int ChipGroup_checkedChip = 4731;
        public static final int ChipGroup_chipSpacing = 4732;
        public static final int ChipGroup_chipSpacingHorizontal = 4733;
        public static final int ChipGroup_chipSpacingVertical = 4734;
        public static final int ChipGroup_singleLine = 4735;
        public static final int ChipGroup_singleSelection = 4736;
        public static final int CircleImageView_border_color = 4737;
        public static final int CircleImageView_border_width = 4738;
        public static final int CircleIndicator_ci_animator = 4739;
        public static final int CircleIndicator_ci_animator_reverse = 4740;
        public static final int CircleIndicator_ci_drawable = 4741;
        public static final int CircleIndicator_ci_drawable_unselected = 4742;
        public static final int CircleIndicator_ci_gravity = 4743;
        public static final int CircleIndicator_ci_height = 4744;
        public static final int CircleIndicator_ci_margin = 4745;
        public static final int CircleIndicator_ci_orientation = 4746;
        public static final int CircleIndicator_ci_width = 4747;
        public static final int CirclePageIndicator_android_background = 4748;
        public static final int CirclePageIndicator_android_orientation = 4749;
        public static final int CirclePageIndicator_centered = 4750;
        public static final int CirclePageIndicator_fillColor = 4751;
        public static final int CirclePageIndicator_pageColor = 4752;
        public static final int CirclePageIndicator_radius = 4753;
        public static final int CirclePageIndicator_snap = 4754;
        public static final int CirclePageIndicator_strokeColor = 4755;
        public static final int CirclePageIndicator_strokeWidth = 4756;
        public static final int CollapsingToolbarLayout_collapsedTitleGravity = 4757;
        public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 4758;
        public static final int CollapsingToolbarLayout_contentScrim = 4759;
        public static final int CollapsingToolbarLayout_expandedTitleGravity = 4760;
        public static final int CollapsingToolbarLayout_expandedTitleMargin = 4761;
        public static final int CollapsingToolbarLayout_expandedTitleMarginBottom = 4762;
        public static final int CollapsingToolbarLayout_expandedTitleMarginEnd = 4763;
        public static final int CollapsingToolbarLayout_expandedTitleMarginStart = 4764;
        public static final int CollapsingToolbarLayout_expandedTitleMarginTop = 4765;
        public static final int CollapsingToolbarLayout_expandedTitleTextAppearance = 4766;
        /**
         * Same ordering rule as the AppBarLayout block. The name sorts before the lowercase
         * entries, but the values 4773 and 4774 come after CollapsingToolbarLayout_title at 4770.
         * 4771 and 4772 are skipped, so these are not simply the next two numbers after the
         * group's own attributes.
         */
        public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 4773;
        public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 4774;
        /**
         * The count drops back to 4767, continuing from expandedTitleTextAppearance at 4766 above
         * the Layout pair. The block's own attributes thus run 4757 to 4770 without a gap.
         */
        public static final int CollapsingToolbarLayout_scrimAnimationDuration = 4767;
        public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger = 4768;
        public static final int CollapsingToolbarLayout_statusBarScrim = 4769;
        /**
         * This is the highest value in the block's own run. The largest value in the class is
         * 4774, on CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier, so a new
         * constant taking the next free number would need 4775 or one of 4771 and 4772.
         */
        public static final int CollapsingToolbarLayout_title = 4770;
    }
}
