/*
 * Maps resource names to int constants in thirteen nested classes, one per resource kind, and has
 * no methods. Each class owns its own numbers, and the blocks rise in the alphabetical order of
 * the class names, from anim at 1 to styleable ending at 5492. No two constants share a value,
 * even where two classes reuse a field name. Inside a block, numbers follow the ASCII order of the
 * names, and styleable sorts by group first. Every field is a literal-initialized static final
 * int, so javac copies each number into the classes that read it, and those classes must be
 * recompiled after any change here.
 */
package com.melvato.movecoachlib;

/**
 * Resource ids, grouped by resource type.
 */
@SuppressWarnings("ALL")
public final class R2 {
    /**
     * Numbers here are handed out group by group. Groups go in the ASCII order of their names, and
     * attributes go in ASCII order within each group. The declarations below follow a different
     * order, so a field's place in the file does not predict its value:
     * AppBarLayout_Layout_layout_scrollFlags (4505) is declared before AppBarLayout_liftOnScroll
     * (4500). A styleable constant is also separate from the attr constant of the same attribute
     * name, as AppCompatTheme_actionBarDivider (4533) against attr.actionBarDivider (55) shows.
     */
    public static final class styleable {
        /**
         * ActionBar's 29 attributes hold 4436 through 4464, the lowest styleable values.
         * contentInsetEnd (4439) precedes contentInsetEndWithActions (4440) because a name that is
         * a prefix of another sorts first.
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
         * ActionBarLayout's single entry takes 4465, right after ActionBar's last value 4464,
         * because the group name ActionBar is a prefix of ActionBarLayout.
         */
        public static final int ActionBarLayout_android_layout_gravity = 4465;
        /**
         * ActionMenuItemView (4466) is numbered before ActionMode (4467) because the two names
         * first differ at 'e' against 'o'.
         */
        public static final int ActionMenuItemView_android_minWidth = 4466;
        /**
         * ActionMode uses 4467 to 4472. Its background, height and text-style names repeat names
         * from ActionBar but get their own values, e.g. ActionMode_height is 4470 against
         * ActionBar_height at 4449.
         */
        public static final int ActionMode_background = 4467;
        public static final int ActionMode_backgroundSplit = 4468;
        public static final int ActionMode_closeItemLayout = 4469;
        public static final int ActionMode_height = 4470;
        public static final int ActionMode_subtitleTextStyle = 4471;
        public static final int ActionMode_titleTextStyle = 4472;
        /**
         * ActivityChooserView takes 4473 and 4474, with expandActivityOverflowButtonDrawable
         * before initialActivityCount in name order.
         */
        public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 4473;
        public static final int ActivityChooserView_initialActivityCount = 4474;
        /**
         * AlertDialog spans 4475 to 4482. listItemLayout (4478) precedes listLayout (4479) because
         * uppercase I (73) sorts before uppercase L (76).
         */
        public static final int AlertDialog_android_layout = 4475;
        public static final int AlertDialog_buttonIconDimen = 4476;
        public static final int AlertDialog_buttonPanelSideLayout = 4477;
        public static final int AlertDialog_listItemLayout = 4478;
        public static final int AlertDialog_listLayout = 4479;
        public static final int AlertDialog_multiChoiceItemLayout = 4480;
        public static final int AlertDialog_showTitle = 4481;
        public static final int AlertDialog_singleChoiceItemLayout = 4482;
        /**
         * The three AnimatedStateListDrawable groups are numbered Compat (4483 to 4488), then Item
         * (4489, 4490), then Transition (4491 to 4494), following the ASCII order of their
         * suffixes.
         */
        public static final int AnimatedStateListDrawableCompat_android_constantSize = 4483;
        public static final int AnimatedStateListDrawableCompat_android_dither = 4484;
        public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 4485;
        public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 4486;
        public static final int AnimatedStateListDrawableCompat_android_variablePadding = 4487;
        public static final int AnimatedStateListDrawableCompat_android_visible = 4488;
        /**
         * Item's android_drawable here (4489) and Transition's android_drawable (4491) share an
         * attribute name but not a value.
         */
        public static final int AnimatedStateListDrawableItem_android_drawable = 4489;
        public static final int AnimatedStateListDrawableItem_android_id = 4490;
        public static final int AnimatedStateListDrawableTransition_android_drawable = 4491;
        /**
         * fromId (4492) comes before reversible (4493) and toId (4494). The android_ prefix is
         * compared as part of each name, so it does not split entries into a separate run.
         */
        public static final int AnimatedStateListDrawableTransition_android_fromId = 4492;
        public static final int AnimatedStateListDrawableTransition_android_reversible = 4493;
        public static final int AnimatedStateListDrawableTransition_android_toId = 4494;
        /**
         * AppBarLayout's own six attributes occupy 4495 to 4500, with the android_ names first
         * because 'a' sorts before 'e' and 'l'.
         */
        public static final int AppBarLayout_android_background = 4495;
        public static final int AppBarLayout_android_keyboardNavigationCluster = 4496;
        public static final int AppBarLayout_android_touchscreenBlocksFocus = 4497;
        public static final int AppBarLayout_elevation = 4498;
        public static final int AppBarLayout_expanded = 4499;
        /**
         * The two AppBarLayout_Layout entries are declared inside the parent's list but numbered
         * 4505 and 4506, after AppBarLayoutStates. Their group name sorts after AppBarLayoutStates
         * because 'S' is 83 and '_' is 95.
         */
        public static final int AppBarLayout_Layout_layout_scrollFlags = 4505;
        public static final int AppBarLayout_Layout_layout_scrollInterpolator = 4506;
        /**
         * liftOnScroll takes 4500, one above expanded (4499), although the Layout pair is declared
         * between them.
         */
        public static final int AppBarLayout_liftOnScroll = 4500;
        /**
         * AppBarLayoutStates fills 4501 to 4504, between the parent group and its Layout group.
         * collapsed precedes collapsible because, after the shared 'collaps', 'e' (101) sorts
         * before 'i' (105).
         */
        public static final int AppBarLayoutStates_state_collapsed = 4501;
        public static final int AppBarLayoutStates_state_collapsible = 4502;
        public static final int AppBarLayoutStates_state_liftable = 4503;
        public static final int AppBarLayoutStates_state_lifted = 4504;
        /**
         * AppCompatImageView has 4507 to 4510: android_src, srcCompat, tint, tintMode. tint
         * precedes tintMode because it is its prefix.
         */
        public static final int AppCompatImageView_android_src = 4507;
        public static final int AppCompatImageView_srcCompat = 4508;
        public static final int AppCompatImageView_tint = 4509;
        public static final int AppCompatImageView_tintMode = 4510;
        /**
         * AppCompatSeekBar holds 4511 to 4514, with the android_thumb entry first and the three
         * tickMark names after it.
         */
        public static final int AppCompatSeekBar_android_thumb = 4511;
        public static final int AppCompatSeekBar_tickMark = 4512;
        public static final int AppCompatSeekBar_tickMarkTint = 4513;
        public static final int AppCompatSeekBar_tickMarkTintMode = 4514;
        /**
         * AppCompatTextHelper uses 4515 to 4521. Its six drawable edges run Bottom, End, Left,
         * Right, Start, Top by name, not by position on screen. android_textAppearance (4521)
         * follows them because 't' sorts after 'd'.
         */
        public static final int AppCompatTextHelper_android_drawableBottom = 4515;
        public static final int AppCompatTextHelper_android_drawableEnd = 4516;
        public static final int AppCompatTextHelper_android_drawableLeft = 4517;
        public static final int AppCompatTextHelper_android_drawableRight = 4518;
        public static final int AppCompatTextHelper_android_drawableStart = 4519;
        public static final int AppCompatTextHelper_android_drawableTop = 4520;
        public static final int AppCompatTextHelper_android_textAppearance = 4521;
        /**
         * AppCompatTextView has 11 values, 4522 to 4532. Its android_textAppearance (4522) differs
         * from AppCompatTextHelper's entry of the same name (4521). autoSizeMaxTextSize (4523)
         * precedes autoSizeMinTextSize (4524) because 'a' sorts before 'i'.
         */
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
         * AppCompatTheme spans 121 consecutive values, 4533 to 4653, with the action bar and
         * action mode names first because 'ac' sorts before every other opening pair in the group.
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
        /**
         * android_windowAnimationStyle (4568) sits between alertDialogTheme (4567) and
         * autoCompleteTextViewStyle (4570). The android_ prefix is compared like any other
         * letters, and 'n' falls between 'l' and 'u'.
         */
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
        /**
         * The color attributes run 4581 to 4590. colorError (4587) comes before colorPrimary
         * (4588), and colorPrimary precedes colorPrimaryDark (4589) because it is its prefix.
         */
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
        /**
         * dialogTheme (4594) is followed by dividerHorizontal (4595) because, after 'di', 'a'
         * sorts before 'v'.
         */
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
        /**
         * The list item height names run Height, HeightLarge, HeightSmall (4608 to 4610): the
         * plain name first, then L before S.
         */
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
        /**
         * The textAppearance names occupy 4629 to 4636 in name order, with LargePopupMenu first
         * and SmallPopupMenu last.
         */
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
        /**
         * The window names fill the end of the group, 4644 to 4653. windowActionBar precedes
         * windowActionBarOverlay because it is its prefix, and windowNoTitle (4653) is the group's
         * last value.
         */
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
        /**
         * AuthorAvatarView takes 4654 and 4655 directly after AppCompatTheme, because the 'u' in
         * Author sorts after the 'p' in AppCompatTheme.
         */
        public static final int AuthorAvatarView_activeStateSize = 4654;
        public static final int AuthorAvatarView_avatarSize = 4655;
        /**
         * BadgeView spans 4656 to 4662. Its seven names all share the badge prefix and are ordered
         * by what follows it.
         */
        public static final int BadgeView_badgeAnimationDuration = 4656;
        public static final int BadgeView_badgeBackgroundColor = 4657;
        public static final int BadgeView_badgeBitmap = 4658;
        public static final int BadgeView_badgePadding = 4659;
        public static final int BadgeView_badgeText = 4660;
        public static final int BadgeView_badgeTextColor = 4661;
        public static final int BadgeView_badgeTextSize = 4662;
        /**
         * BottomAppBar has 4663 to 4668. Its backgroundTint (4663) is a separate value from
         * FloatingActionButton_backgroundTint (4966), MaterialButton_backgroundTint (5072) and
         * ViewBackgroundHelper_backgroundTint (5474).
         */
        public static final int BottomAppBar_backgroundTint = 4663;
        public static final int BottomAppBar_fabAlignmentMode = 4664;
        public static final int BottomAppBar_fabCradleMargin = 4665;
        public static final int BottomAppBar_fabCradleRoundedCornerRadius = 4666;
        public static final int BottomAppBar_fabCradleVerticalOffset = 4667;
        public static final int BottomAppBar_hideOnScroll = 4668;
        /**
         * BottomNavigationView uses 4669 to 4678. Its elevation (4669) is one of four elevation
         * constants in this class, alongside ActionBar (4448), AppBarLayout (4498) and
         * FloatingActionButton (4969), and each holds a different number.
         */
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
         * BottomSheetBehavior_Layout (4679 to 4682) is placed by its full group name, which sorts
         * after BottomNavigationView because 'S' follows 'N'.
         */
        public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 4679;
        public static final int BottomSheetBehavior_Layout_behavior_hideable = 4680;
        public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 4681;
        public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 4682;
        /**
         * ButtonBarLayout is a single entry, 4683, placed after BottomSheetBehavior_Layout because
         * 'u' sorts after 'o'.
         */
        public static final int ButtonBarLayout_allowStacking = 4683;
        /**
         * CardView spans 4684 to 4696. contentPadding (4692) precedes its four side-specific forms
         * Bottom, Left, Right, Top (4693 to 4696).
         */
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
        /**
         * Chip's 34 attributes hold 4697 to 4730. The android_ names come first (4697 to 4701)
         * because 'a' sorts before the other opening letters in the group.
         */
        public static final int Chip_android_checkable = 4697;
        public static final int Chip_android_ellipsize = 4698;
        public static final int Chip_android_maxWidth = 4699;
        public static final int Chip_android_text = 4700;
        public static final int Chip_android_textAppearance = 4701;
        /**
         * checkedIcon, checkedIconEnabled and checkedIconVisible run 4702 to 4704, bare name
         * first. The chipIcon and closeIcon names below follow the same pattern.
         */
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
        /**
         * ChipGroup takes 4731 to 4736 after Chip, because Chip is a prefix of ChipGroup.
         * chipSpacing precedes chipSpacingHorizontal and chipSpacingVertical.
         */
        public static final int ChipGroup_checkedChip = 4731;
        public static final int ChipGroup_chipSpacing = 4732;
        public static final int ChipGroup_chipSpacingHorizontal = 4733;
        public static final int ChipGroup_chipSpacingVertical = 4734;
        public static final int ChipGroup_singleLine = 4735;
        public static final int ChipGroup_singleSelection = 4736;
        /**
         * CircleImageView holds 4737 and 4738. border_color precedes border_width because 'c'
         * sorts before 'w'.
         */
        public static final int CircleImageView_border_color = 4737;
        public static final int CircleImageView_border_width = 4738;
        /**
         * CircleIndicator spans 4739 to 4747. ci_animator precedes ci_animator_reverse, and
         * ci_drawable precedes ci_drawable_unselected, bare name first in each pair.
         */
        public static final int CircleIndicator_ci_animator = 4739;
        public static final int CircleIndicator_ci_animator_reverse = 4740;
        public static final int CircleIndicator_ci_drawable = 4741;
        public static final int CircleIndicator_ci_drawable_unselected = 4742;
        public static final int CircleIndicator_ci_gravity = 4743;
        public static final int CircleIndicator_ci_height = 4744;
        public static final int CircleIndicator_ci_margin = 4745;
        public static final int CircleIndicator_ci_orientation = 4746;
        public static final int CircleIndicator_ci_width = 4747;
        /**
         * CirclePageIndicator spans 4748 to 4756. Its strokeColor (4755) and strokeWidth (4756)
         * differ from the same names in LinePageIndicator and MaterialButton.
         */
        public static final int CirclePageIndicator_android_background = 4748;
        public static final int CirclePageIndicator_android_orientation = 4749;
        public static final int CirclePageIndicator_centered = 4750;
        public static final int CirclePageIndicator_fillColor = 4751;
        public static final int CirclePageIndicator_pageColor = 4752;
        public static final int CirclePageIndicator_radius = 4753;
        public static final int CirclePageIndicator_snap = 4754;
        public static final int CirclePageIndicator_strokeColor = 4755;
        public static final int CirclePageIndicator_strokeWidth = 4756;
        /**
         * CollapsingToolbarLayout's own 16 attributes hold 4757 to 4772, with the collapsed names
         * first and toolbarId last.
         */
        public static final int CollapsingToolbarLayout_collapsedTitleGravity = 4757;
        public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 4758;
        public static final int CollapsingToolbarLayout_contentScrim = 4759;
        public static final int CollapsingToolbarLayout_expandedTitleGravity = 4760;
        /**
         * expandedTitleMargin (4761) precedes its four side forms Bottom, End, Start, Top (4762 to
         * 4765).
         */
        public static final int CollapsingToolbarLayout_expandedTitleMargin = 4761;
        public static final int CollapsingToolbarLayout_expandedTitleMarginBottom = 4762;
        public static final int CollapsingToolbarLayout_expandedTitleMarginEnd = 4763;
        public static final int CollapsingToolbarLayout_expandedTitleMarginStart = 4764;
        public static final int CollapsingToolbarLayout_expandedTitleMarginTop = 4765;
        public static final int CollapsingToolbarLayout_expandedTitleTextAppearance = 4766;
        /**
         * The two _Layout entries are declared here, between values 4766 and 4767, but numbered
         * 4773 and 4774. The group CollapsingToolbarLayout_Layout sorts after
         * CollapsingToolbarLayout, so it is numbered after the parent ends at 4772.
         */
        public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 4773;
        public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 4774;
        /**
         * Numbering resumes here at 4767, one past expandedTitleTextAppearance (4766) just above
         * the Layout pair.
         */
        public static final int CollapsingToolbarLayout_scrimAnimationDuration = 4767;
        public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger = 4768;
        public static final int CollapsingToolbarLayout_statusBarScrim = 4769;
        public static final int CollapsingToolbarLayout_title = 4770;

        /**
         * titleEnabled (4771) follows title (4770) because title is its prefix. toolbarId (4772)
         * closes the parent group.
         */
        public static final int CollapsingToolbarLayout_titleEnabled = 4771;
        public static final int CollapsingToolbarLayout_toolbarId = 4772;
        /**
         * ColorStateListItem begins at 4775, right after the CollapsingToolbarLayout_Layout pair
         * at 4774 rather than after toolbarId. alpha (4775) precedes android_alpha (4776) because
         * 'l' sorts before 'n'.
         */
        public static final int ColorStateListItem_alpha = 4775;
        public static final int ColorStateListItem_android_alpha = 4776;
        public static final int ColorStateListItem_android_color = 4777;
        /**
         * CompoundButton takes 4778 to 4780: android_button, buttonTint, buttonTintMode.
         */
        public static final int CompoundButton_android_button = 4778;
        public static final int CompoundButton_buttonTint = 4779;
        public static final int CompoundButton_buttonTintMode = 4780;
        /**
         * ConstraintLayout_Layout has 60 values, 4781 to 4840. It is numbered as its own group
         * ahead of ConstraintLayout_placeholder because 'L' (76) sorts before 'p' (112).
         */
        public static final int ConstraintLayout_Layout_android_maxHeight = 4781;
        public static final int ConstraintLayout_Layout_android_maxWidth = 4782;
        public static final int ConstraintLayout_Layout_android_minHeight = 4783;
        public static final int ConstraintLayout_Layout_android_minWidth = 4784;
        public static final int ConstraintLayout_Layout_android_orientation = 4785;
        public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets = 4786;
        public static final int ConstraintLayout_Layout_barrierDirection = 4787;
        public static final int ConstraintLayout_Layout_chainUseRtl = 4788;
        /**
         * constraintSet (4789) comes before constraint_referenced_ids (4790) because 'S' (83)
         * sorts before '_' (95). This entry has no ConstraintSet counterpart.
         */
        public static final int ConstraintLayout_Layout_constraintSet = 4789;
        public static final int ConstraintLayout_Layout_constraint_referenced_ids = 4790;
        /**
         * The layout_ names start at 4791. constrainedHeight and constrainedWidth precede the
         * constraint names because, after 'constrain', 'e' sorts before 't'.
         */
        public static final int ConstraintLayout_Layout_layout_constrainedHeight = 4791;
        public static final int ConstraintLayout_Layout_layout_constrainedWidth = 4792;
        /**
         * Each side has a creator entry before its target entries, e.g. constraintBaseline_creator
         * (4793) then constraintBaseline_toBaselineOf (4794), because 'c' sorts before 't'.
         */
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_creator = 4793;
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBaselineOf = 4794;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_creator = 4795;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toBottomOf = 4796;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toTopOf = 4797;
        /**
         * constraintCircle (4798), constraintCircleAngle (4799) and constraintCircleRadius (4800)
         * run bare name first, then A before R.
         */
        public static final int ConstraintLayout_Layout_layout_constraintCircle = 4798;
        public static final int ConstraintLayout_Layout_layout_constraintCircleAngle = 4799;
        public static final int ConstraintLayout_Layout_layout_constraintCircleRadius = 4800;
        public static final int ConstraintLayout_Layout_layout_constraintDimensionRatio = 4801;
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toEndOf = 4802;
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toStartOf = 4803;
        /**
         * The guide names run begin, end, percent (4804 to 4806). This is name order, not layout
         * order.
         */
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
        /**
         * The editor absolute positions take 4832 and 4833, after every constraint name, because
         * the 'e' in editor sorts after the 'c' in constraint.
         */
        public static final int ConstraintLayout_Layout_layout_editor_absoluteX = 4832;
        public static final int ConstraintLayout_Layout_layout_editor_absoluteY = 4833;
        /**
         * The six goneMargin sides run Bottom, End, Left, Right, Start, Top (4834 to 4839).
         */
        public static final int ConstraintLayout_Layout_layout_goneMarginBottom = 4834;
        public static final int ConstraintLayout_Layout_layout_goneMarginEnd = 4835;
        public static final int ConstraintLayout_Layout_layout_goneMarginLeft = 4836;
        public static final int ConstraintLayout_Layout_layout_goneMarginRight = 4837;
        public static final int ConstraintLayout_Layout_layout_goneMarginStart = 4838;
        public static final int ConstraintLayout_Layout_layout_goneMarginTop = 4839;
        /**
         * optimizationLevel (4840) ends the group, and placeholder_content continues at 4841.
         */
        public static final int ConstraintLayout_Layout_layout_optimizationLevel = 4840;
        /**
         * The placeholder pair takes 4841 and 4842 as a group of its own, with content before
         * emptyVisibility.
         */
        public static final int ConstraintLayout_placeholder_content = 4841;
        public static final int ConstraintLayout_placeholder_emptyVisibility = 4842;
        /**
         * ConstraintSet has 80 values, 4843 to 4922. Its first 27 are android_ names (4843 to
         * 4869), and android_layout_height (4846) precedes the margin names because 'h' sorts
         * before 'm'.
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
        /**
         * Shared names before constraintSet sit 84 above their ConstraintLayout_Layout twins:
         * barrierAllowsGoneWidgets is 4870 here against 4786 there. After it the gap drops to 83
         * (constraint_referenced_ids is 4873 against 4790), because constraintSet takes 4789 there
         * with no entry here.
         */
        public static final int ConstraintSet_barrierAllowsGoneWidgets = 4870;
        public static final int ConstraintSet_barrierDirection = 4871;
        public static final int ConstraintSet_chainUseRtl = 4872;
        public static final int ConstraintSet_constraint_referenced_ids = 4873;
        /**
         * From layout_constrainedHeight (4874) to layout_goneMarginTop (4922), each of the 49
         * names matches a ConstraintLayout_Layout name exactly 83 lower.
         */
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
        /**
         * CoordinatorLayout's own keylines and statusBarBackground take 4923 and 4924. Its Layout
         * group follows directly at 4925 to 4931.
         */
        public static final int CoordinatorLayout_keylines = 4923;
        public static final int CoordinatorLayout_statusBarBackground = 4924;
        /**
         * Unlike AppBarLayout and CollapsingToolbarLayout, the Layout entries here are declared
         * right after their parent's, so declaration order and values agree.
         */
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 4925;
        public static final int CoordinatorLayout_Layout_layout_anchor = 4926;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 4927;
        public static final int CoordinatorLayout_Layout_layout_behavior = 4928;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4929;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 4930;
        public static final int CoordinatorLayout_Layout_layout_keyline = 4931;
        /**
         * DesignTheme holds 4932 to 4934. Its bottomSheetDialogTheme (4932) and bottomSheetStyle
         * (4933) reappear in MaterialComponentsTheme as 5086 and 5087. DesignTheme_textColorError
         * also differs from attr.textColorError (636).
         */
        public static final int DesignTheme_bottomSheetDialogTheme = 4932;
        public static final int DesignTheme_bottomSheetStyle = 4933;
        public static final int DesignTheme_textColorError = 4934;
        /**
         * DrawerArrowToggle spans 4935 to 4942. arrowHeadLength precedes arrowShaftLength because
         * 'H' sorts before 'S'.
         */
        public static final int DrawerArrowToggle_arrowHeadLength = 4935;
        public static final int DrawerArrowToggle_arrowShaftLength = 4936;
        public static final int DrawerArrowToggle_barLength = 4937;
        public static final int DrawerArrowToggle_color = 4938;
        public static final int DrawerArrowToggle_drawableSize = 4939;
        public static final int DrawerArrowToggle_gapBetweenBars = 4940;
        public static final int DrawerArrowToggle_spinBars = 4941;
        public static final int DrawerArrowToggle_thickness = 4942;
        /**
         * ExpandableLayout has a single entry, 4943.
         */
        public static final int ExpandableLayout_intercomCanExpand = 4943;
        /**
         * FlexboxLayout's own twelve values run 4944 to 4955. dividerDrawable precedes its
         * Horizontal and Vertical forms, and showDivider likewise leads its two.
         */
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
         * FlexboxLayout_Layout follows directly at 4956 to 4965. The max and min names each put
         * Height before Width.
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
         * FloatingActionButton's own attributes hold 4966 to 4978. backgroundTint precedes
         * backgroundTintMode, and fabCustomSize (4970) precedes fabSize (4971) because 'C' sorts
         * before 'S'.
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
        /**
         * The Behavior_Layout entry takes 4979, after the parent group, because
         * FloatingActionButton is a prefix of its group name.
         */
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 4979;
        /**
         * FlowLayout takes 4980 and 4981, after FloatingActionButton's groups, because the 'w' in
         * Flow sorts after the 'a' in Floating.
         */
        public static final int FlowLayout_itemSpacing = 4980;
        public static final int FlowLayout_lineSpacing = 4981;
        /**
         * FontFamily spans 4982 to 4987, six fontProvider names in name order.
         */
        public static final int FontFamily_fontProviderAuthority = 4982;
        public static final int FontFamily_fontProviderCerts = 4983;
        public static final int FontFamily_fontProviderFetchStrategy = 4984;
        public static final int FontFamily_fontProviderFetchTimeout = 4985;
        public static final int FontFamily_fontProviderPackage = 4986;
        public static final int FontFamily_fontProviderQuery = 4987;
        /**
         * FontFamilyFont holds 4988 to 4997: five android_ names, then five bare names in the same
         * order. Each bare value is its android_ twin plus 5, e.g. font is 4993 and android_font
         * is 4988.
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
        /**
         * ForegroundLinearLayout takes 4998 to 5000. android_foreground precedes
         * android_foregroundGravity, and foregroundInsidePadding comes last because 'f' sorts
         * after 'a'.
         */
        public static final int ForegroundLinearLayout_android_foreground = 4998;
        public static final int ForegroundLinearLayout_android_foregroundGravity = 4999;
        public static final int ForegroundLinearLayout_foregroundInsidePadding = 5000;
        /**
         * GradientColorItem is declared before GradientColor but numbered after it, at 5013 and
         * 5014, because GradientColor is a prefix of GradientColorItem.
         */
        public static final int GradientColorItem_android_color = 5013;
        public static final int GradientColorItem_android_offset = 5014;
        /**
         * GradientColor spans 5001 to 5012. The center, end and start names each list Color, then
         * X, then Y.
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
        /**
         * LinePageIndicator has 5015 to 5021. Its selectedColor (5019) differs from
         * UnderlinePageIndicator_selectedColor (5467).
         */
        public static final int LinePageIndicator_android_background = 5015;
        public static final int LinePageIndicator_centered = 5016;
        public static final int LinePageIndicator_gapWidth = 5017;
        public static final int LinePageIndicator_lineWidth = 5018;
        public static final int LinePageIndicator_selectedColor = 5019;
        public static final int LinePageIndicator_strokeWidth = 5020;
        public static final int LinePageIndicator_unselectedColor = 5021;
        /**
         * LinearConstraintLayout's lone entry, 5022, sits between LinePageIndicator and
         * LinearLayoutCompat. 'P' (80) sorts before 'a' (97), and 'C' sorts before 'L'.
         */
        public static final int LinearConstraintLayout_android_orientation = 5022;
        /**
         * LinearLayoutCompat's own nine attributes take 5023 to 5031. baselineAligned precedes
         * baselineAlignedChildIndex because it is its prefix.
         */
        public static final int LinearLayoutCompat_android_baselineAligned = 5023;
        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 5024;
        public static final int LinearLayoutCompat_android_gravity = 5025;
        public static final int LinearLayoutCompat_android_orientation = 5026;
        public static final int LinearLayoutCompat_android_weightSum = 5027;
        public static final int LinearLayoutCompat_divider = 5028;
        public static final int LinearLayoutCompat_dividerPadding = 5029;
        public static final int LinearLayoutCompat_measureWithLargestChild = 5030;
        public static final int LinearLayoutCompat_showDividers = 5031;
        /**
         * LinearLayoutCompat_Layout follows at 5032 to 5035, with gravity, height, weight, width
         * in name order.
         */
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 5032;
        public static final int LinearLayoutCompat_Layout_android_layout_height = 5033;
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 5034;
        public static final int LinearLayoutCompat_Layout_android_layout_width = 5035;
        /**
         * ListPopupWindow takes 5036 and 5037, horizontal offset before vertical.
         */
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 5036;
        public static final int ListPopupWindow_android_dropDownVerticalOffset = 5037;
        /**
         * LoadingImageView spans 5038 to 5040. imageAspectRatio precedes imageAspectRatioAdjust
         * because it is its prefix.
         */
        public static final int LoadingImageView_circleCrop = 5038;
        public static final int LoadingImageView_imageAspectRatio = 5039;
        public static final int LoadingImageView_imageAspectRatioAdjust = 5040;
        /**
         * LockableScrollView's three names share one prefix and are ordered Expanded, HeightLimit,
         * InterceptTouch (5041 to 5043) by the letters after it.
         */
        public static final int LockableScrollView_intercomExpanded = 5041;
        public static final int LockableScrollView_intercomHeightLimit = 5042;
        public static final int LockableScrollView_intercomInterceptTouch = 5043;
        /**
         * MapAttrs spans 24 values, 5044 to 5067. cameraTargetLat (5048) precedes cameraTargetLng
         * (5049) because 'a' sorts before 'n'.
         */
        public static final int MapAttrs_ambientEnabled = 5044;
        public static final int MapAttrs_cameraBearing = 5045;
        public static final int MapAttrs_cameraMaxZoomPreference = 5046;
        public static final int MapAttrs_cameraMinZoomPreference = 5047;
        public static final int MapAttrs_cameraTargetLat = 5048;
        public static final int MapAttrs_cameraTargetLng = 5049;
        public static final int MapAttrs_cameraTilt = 5050;
        public static final int MapAttrs_cameraZoom = 5051;
        /**
         * The four bounds names put NorthEast before SouthWest and Latitude before Longitude (5052
         * to 5055).
         */
        public static final int MapAttrs_latLngBoundsNorthEastLatitude = 5052;
        public static final int MapAttrs_latLngBoundsNorthEastLongitude = 5053;
        public static final int MapAttrs_latLngBoundsSouthWestLatitude = 5054;
        public static final int MapAttrs_latLngBoundsSouthWestLongitude = 5055;
        public static final int MapAttrs_liteMode = 5056;
        public static final int MapAttrs_mapType = 5057;
        /**
         * The ui names take 5058 to 5065. uiScrollGestures precedes
         * uiScrollGesturesDuringRotateOrZoom because it is its prefix.
         */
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
        /**
         * MaterialButton has sixteen values, 5068 to 5083. The four android_ insets come first,
         * then backgroundTint onward.
         */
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
         * MaterialCardView takes 5084 and 5085. Its strokeColor and strokeWidth are distinct from
         * MaterialButton's (5082, 5083) despite the shared names.
         */
        public static final int MaterialCardView_strokeColor = 5084;
        public static final int MaterialCardView_strokeWidth = 5085;
        /**
         * MaterialComponentsTheme begins at 5086 with the bottom sheet names, which also appear in
         * DesignTheme at different values.
         */
        public static final int MaterialComponentsTheme_bottomSheetDialogTheme = 5086;
        public static final int MaterialComponentsTheme_bottomSheetStyle = 5087;
        public static final int MaterialComponentsTheme_chipGroupStyle = 5088;

        /**
         * Toolbar's values here run 5452 to 5462. subtitleTextAppearance precedes
         * subtitleTextColor because 'A' sorts before 'C'.
         */
        public static final int Toolbar_subtitleTextAppearance = 5452;

        public static final int Toolbar_subtitleTextColor = 5453;

        /**
         * title (5454) precedes titleMargin (5455) because it is its prefix. The same names sit at
         * 651 and 653 in attr, where titleEnabled takes 652.
         */
        public static final int Toolbar_title = 5454;

        public static final int Toolbar_titleMargin = 5455;

        public static final int Toolbar_titleMarginBottom = 5456;

        public static final int Toolbar_titleMarginEnd = 5457;

        public static final int Toolbar_titleMarginStart = 5458;

        public static final int Toolbar_titleMarginTop = 5459;

        /**
         * titleMargins (5460) comes after titleMarginTop (5459) because 'T' (84) sorts before 's'
         * (115), so every side name precedes the plural.
         */
        public static final int Toolbar_titleMargins = 5460;

        public static final int Toolbar_titleTextAppearance = 5461;

        public static final int Toolbar_titleTextColor = 5462;

        /**
         * UnderlinePageIndicator spans 5463 to 5467. fadeDelay and fadeLength precede fades
         * because 'D' and 'L' sort before 's'.
         */
        public static final int UnderlinePageIndicator_android_background = 5463;

        public static final int UnderlinePageIndicator_fadeDelay = 5464;

        public static final int UnderlinePageIndicator_fadeLength = 5465;

        public static final int UnderlinePageIndicator_fades = 5466;

        public static final int UnderlinePageIndicator_selectedColor = 5467;

        /**
         * View takes 5468 to 5472. View_theme (5472) and View_android_theme (5469) are separate
         * constants, and both differ from attr.theme (641).
         */
        public static final int View_android_focusable = 5468;

        public static final int View_android_theme = 5469;

        public static final int View_paddingEnd = 5470;

        public static final int View_paddingStart = 5471;

        public static final int View_theme = 5472;

        /**
         * ViewBackgroundHelper takes 5473 to 5475, after View, because View is a prefix of its
         * name.
         */
        public static final int ViewBackgroundHelper_android_background = 5473;

        public static final int ViewBackgroundHelper_backgroundTint = 5474;

        public static final int ViewBackgroundHelper_backgroundTintMode = 5475;

        /**
         * ViewPagerIndicator spans 5476 to 5481. Each of its six names matches one in attr from
         * 687 to 692, and the gap is 4789 for every pair.
         */
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 5476;

        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 5477;

        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 5478;

        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 5479;

        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 5480;

        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5481;

        /**
         * ViewStubCompat takes 5482 to 5484: android_id, android_inflatedId, android_layout.
         */
        public static final int ViewStubCompat_android_id = 5482;

        public static final int ViewStubCompat_android_inflatedId = 5483;

        public static final int ViewStubCompat_android_layout = 5484;

        /**
         * The last two groups start with a lowercase letter, so they sort after every
         * uppercase-initial group and take 5485 to 5492. Lowercase letters are 97 and up;
         * uppercase letters are 65 to 90.
         */
        public static final int intercom_composer_empty_view_intercom_composer_actionButtonText = 5485;

        /**
         * The four internalPadding sides take 5486 to 5489 in name order: Bottom, Left, Right,
         * Top.
         */
        public static final int intercom_composer_empty_view_intercom_composer_internalPaddingBottom = 5486;

        public static final int intercom_composer_empty_view_intercom_composer_internalPaddingLeft = 5487;

        public static final int intercom_composer_empty_view_intercom_composer_internalPaddingRight = 5488;

        public static final int intercom_composer_empty_view_intercom_composer_internalPaddingTop = 5489;

        public static final int intercom_composer_empty_view_intercom_composer_subtitleText = 5490;

        public static final int intercom_composer_empty_view_intercom_composer_titleText = 5491;

        /**
         * This last entry, 5492, is the highest styleable value.
         */
        public static final int intercom_composer_square_layout_intercom_composer_measure_type = 5492;
    }

    /**
     * style is one unbroken run of 252 values, 3876 to 4127. Its declarations are in the same
     * order as its numbers, so here a field's place in the file does match its value.
     */
    public static final class style {
        /**
         * AlertDialog_AppCompat (3876) and its Light form lead, because 'Al' sorts before the 'An'
         * of the Animation names at 3878 to 3881.
         */
        public static final int AlertDialog_AppCompat = 3876;

        public static final int AlertDialog_AppCompat_Light = 3877;

        public static final int Animation_AppCompat_Dialog = 3878;

        public static final int Animation_AppCompat_DropDownUp = 3879;

        public static final int Animation_AppCompat_Tooltip = 3880;

        public static final int Animation_Design_BottomSheetDialog = 3881;

        /**
         * The four AppBaseTheme names take 3882 to 3885: the bare name first, then AppBarOverlay,
         * Base, PopupOverlay.
         */
        public static final int AppBaseTheme = 3882;

        public static final int AppBaseTheme_AppBarOverlay = 3883;

        public static final int AppBaseTheme_Base = 3884;

        public static final int AppBaseTheme_PopupOverlay = 3885;

        /**
         * The Base_ names run from 3886 to 4079 and take most of this class.
         */
        public static final int Base_AlertDialog_AppCompat = 3886;

        public static final int Base_AlertDialog_AppCompat_Light = 3887;

        public static final int Base_Animation_AppCompat_Dialog = 3888;

        public static final int Base_Animation_AppCompat_DropDownUp = 3889;

        public static final int Base_Animation_AppCompat_Tooltip = 3890;

        public static final int Base_CardView = 3891;

        /**
         * Base_DialogWindowTitleBackground_AppCompat (3892) precedes
         * Base_DialogWindowTitle_AppCompat (3893) because 'B' (66) sorts before '_' (95).
         */
        public static final int Base_DialogWindowTitleBackground_AppCompat = 3892;

        public static final int Base_DialogWindowTitle_AppCompat = 3893;

        /**
         * Base_TextAppearance_AppCompat (3894) heads the 45 names up to 3938 that extend it, with
         * Body1 and Body2 first in name order.
         */
        public static final int Base_TextAppearance_AppCompat = 3894;

        public static final int Base_TextAppearance_AppCompat_Body1 = 3895;

        public static final int Base_TextAppearance_AppCompat_Body2 = 3896;

        public static final int Base_TextAppearance_AppCompat_Button = 3897;

        public static final int Base_TextAppearance_AppCompat_Caption = 3898;

        /**
         * Display1 to Display4 (3899 to 3902) sort by their single digits. Two-digit suffixes
         * would not sort numerically, as the accessibility ids in id show.
         */
        public static final int Base_TextAppearance_AppCompat_Display1 = 3899;

        public static final int Base_TextAppearance_AppCompat_Display2 = 3900;

        public static final int Base_TextAppearance_AppCompat_Display3 = 3901;

        public static final int Base_TextAppearance_AppCompat_Display4 = 3902;

        public static final int Base_TextAppearance_AppCompat_Headline = 3903;

        public static final int Base_TextAppearance_AppCompat_Inverse = 3904;

        /**
         * Large (3905) precedes Large_Inverse (3906) because it is its prefix. The Light_ names
         * (3907, 3908) follow because 'Lar' sorts before 'Lig'.
         */
        public static final int Base_TextAppearance_AppCompat_Large = 3905;

        public static final int Base_TextAppearance_AppCompat_Large_Inverse = 3906;

        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 3907;

        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 3908;

        public static final int Base_TextAppearance_AppCompat_Medium = 3909;

        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 3910;

        public static final int Base_TextAppearance_AppCompat_Menu = 3911;

        public static final int Base_TextAppearance_AppCompat_SearchResult = 3912;

        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 3913;

        public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 3914;

        public static final int Base_TextAppearance_AppCompat_Small = 3915;

        public static final int Base_TextAppearance_AppCompat_Small_Inverse = 3916;

        public static final int Base_TextAppearance_AppCompat_Subhead = 3917;

        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 3918;

        public static final int Base_TextAppearance_AppCompat_Title = 3919;

        public static final int Base_TextAppearance_AppCompat_Title_Inverse = 3920;

        public static final int Base_TextAppearance_AppCompat_Tooltip = 3921;

        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 3922;

        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 3923;

        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 3924;

        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 3925;

        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 3926;

        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 3927;

        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 3928;

        public static final int Base_TextAppearance_AppCompat_Widget_Button = 3929;

        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 3930;

        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 3931;

        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 3932;

        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 3933;

        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 3934;

        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 3935;

        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 3936;

        public static final int Base_TextAppearance_AppCompat_Widget_Switch = 3937;

        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 3938;

        /**
         * The Base_TextAppearance_Widget_AppCompat names (3939 to 3941) follow every
         * Base_TextAppearance_AppCompat name because 'W' sorts after 'A'.
         */
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 3939;

        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 3940;

        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 3941;

        /**
         * The ThemeOverlay names (3942 to 3950) come before the Theme_ names starting at 3951
         * because 'O' (79) sorts before '_' (95).
         */
        public static final int Base_ThemeOverlay_AppCompat = 3942;

        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 3943;

        public static final int Base_ThemeOverlay_AppCompat_Dark = 3944;

        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 3945;

        public static final int Base_ThemeOverlay_AppCompat_Dialog = 3946;

        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 3947;

        public static final int Base_ThemeOverlay_AppCompat_Light = 3948;

        public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 3949;

        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 3950;

        /**
         * Base_Theme_AppCompat (3951) heads the theme names. Its Dialog forms run Dialog (3953),
         * DialogWhenLarge (3954), Dialog_Alert (3955), because 'W' sorts before '_'.
         */
        public static final int Base_Theme_AppCompat = 3951;

        public static final int Base_Theme_AppCompat_CompactMenu = 3952;

        public static final int Base_Theme_AppCompat_Dialog = 3953;

        public static final int Base_Theme_AppCompat_DialogWhenLarge = 3954;

        public static final int Base_Theme_AppCompat_Dialog_Alert = 3955;

        public static final int Base_Theme_AppCompat_Dialog_FixedSize = 3956;

        public static final int Base_Theme_AppCompat_Dialog_MinWidth = 3957;

        /**
         * The Light names (3958 to 3964) follow the Dialog names because 'L' sorts after 'D'.
         */
        public static final int Base_Theme_AppCompat_Light = 3958;

        public static final int Base_Theme_AppCompat_Light_DarkActionBar = 3959;

        public static final int Base_Theme_AppCompat_Light_Dialog = 3960;

        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 3961;

        public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 3962;

        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 3963;

        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 3964;

        /**
         * Base_Theme_MaterialComponents (3965) through its Light_Dialog_MinWidth form (3981)
         * repeats the AppCompat pattern, with the Bridge and DarkActionBar_Bridge names slotted in
         * by letter.
         */
        public static final int Base_Theme_MaterialComponents = 3965;

        public static final int Base_Theme_MaterialComponents_Bridge = 3966;

        public static final int Base_Theme_MaterialComponents_CompactMenu = 3967;

        public static final int Base_Theme_MaterialComponents_Dialog = 3968;

        public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 3969;

        public static final int Base_Theme_MaterialComponents_Dialog_Alert = 3970;

        public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 3971;

        public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 3972;

        public static final int Base_Theme_MaterialComponents_Light = 3973;

        public static final int Base_Theme_MaterialComponents_Light_Bridge = 3974;

        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 3975;

        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 3976;

        public static final int Base_Theme_MaterialComponents_Light_Dialog = 3977;

        public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 3978;

        public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 3979;

        public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 3980;

        public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 3981;

        /**
         * The version-tagged names run V11, V12, V14, V21, V22, V23, V26, V28 and then V7 (4010).
         * The comparison is by character, and '2' sorts before '7'.
         */
        public static final int Base_V11_ThemeOverlay_AppCompat_Dialog = 3982;

        public static final int Base_V11_Theme_AppCompat_Dialog = 3983;

        public static final int Base_V11_Theme_AppCompat_Light_Dialog = 3984;

        public static final int Base_V12_Widget_AppCompat_AutoCompleteTextView = 3985;

        public static final int Base_V12_Widget_AppCompat_EditText = 3986;

        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 3987;

        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 3988;

        public static final int Base_V14_Theme_MaterialComponents = 3989;

        public static final int Base_V14_Theme_MaterialComponents_Bridge = 3990;

        public static final int Base_V14_Theme_MaterialComponents_Dialog = 3991;

        public static final int Base_V14_Theme_MaterialComponents_Light = 3992;

        public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 3993;

        public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 3994;

        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 3995;

        public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 3996;

        public static final int Base_V21_Theme_AppCompat = 3997;

        public static final int Base_V21_Theme_AppCompat_Dialog = 3998;

        public static final int Base_V21_Theme_AppCompat_Light = 3999;

        public static final int Base_V21_Theme_AppCompat_Light_Dialog = 4000;

        public static final int Base_V22_Theme_AppCompat = 4001;

        public static final int Base_V22_Theme_AppCompat_Light = 4002;

        public static final int Base_V23_Theme_AppCompat = 4003;

        public static final int Base_V23_Theme_AppCompat_Light = 4004;

        public static final int Base_V26_Theme_AppCompat = 4005;

        public static final int Base_V26_Theme_AppCompat_Light = 4006;

        public static final int Base_V26_Widget_AppCompat_Toolbar = 4007;

        public static final int Base_V28_Theme_AppCompat = 4008;

        public static final int Base_V28_Theme_AppCompat_Light = 4009;

        /**
         * The Base_V7 names take 4010 to 4017, after every V2x name.
         */
        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 4010;

        public static final int Base_V7_Theme_AppCompat = 4011;

        public static final int Base_V7_Theme_AppCompat_Dialog = 4012;

        public static final int Base_V7_Theme_AppCompat_Light = 4013;

        public static final int Base_V7_Theme_AppCompat_Light_Dialog = 4014;

        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 4015;

        public static final int Base_V7_Widget_AppCompat_EditText = 4016;

        public static final int Base_V7_Widget_AppCompat_Toolbar = 4017;

        /**
         * The Base_Widget_AppCompat names start at 4018 and run to 4074. Base_Widget_Design and
         * Base_Widget_MaterialComponents follow at 4075 to 4079.
         */
        public static final int Base_Widget_AppCompat_ActionBar = 4018;

        public static final int Base_Widget_AppCompat_ActionBar_Solid = 4019;

        public static final int Base_Widget_AppCompat_ActionBar_TabBar = 4020;

        public static final int Base_Widget_AppCompat_ActionBar_TabText = 4021;

        public static final int Base_Widget_AppCompat_ActionBar_TabView = 4022;

        public static final int Base_Widget_AppCompat_ActionButton = 4023;

        public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 4024;

        public static final int Base_Widget_AppCompat_ActionButton_Overflow = 4025;

        public static final int Base_Widget_AppCompat_ActionMode = 4026;

        public static final int Base_Widget_AppCompat_ActivityChooserView = 4027;

        public static final int Base_Widget_AppCompat_AutoCompleteTextView = 4028;

        public static final int Base_Widget_AppCompat_Button = 4029;

        public static final int Base_Widget_AppCompat_ButtonBar = 4030;

        public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 4031;

        /**
         * Button_Borderless (4032) sorts after ButtonBar_AlertDialog (4031) because, after
         * 'Button', 'B' (66) sorts before '_' (95).
         */
        public static final int Base_Widget_AppCompat_Button_Borderless = 4032;

        public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 4033;

        public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 4034;

        public static final int Base_Widget_AppCompat_Button_Colored = 4035;

        public static final int Base_Widget_AppCompat_Button_Small = 4036;

        public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 4037;

        public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 4038;

        public static final int Base_Widget_AppCompat_CompoundButton_Switch = 4039;

        public static final int Base_Widget_AppCompat_DrawerArrowToggle = 4040;

        public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 4041;

        public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 4042;

        public static final int Base_Widget_AppCompat_EditText = 4043;

        public static final int Base_Widget_AppCompat_ImageButton = 4044;

        /**
         * The Light_ names (4045 to 4052) sit between ImageButton (4044) and ListMenuView (4053),
         * because 'Lig' sorts before 'Lis'.
         */
        public static final int Base_Widget_AppCompat_Light_ActionBar = 4045;

        public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 4046;

        public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 4047;

        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 4048;

        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 4049;

        public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 4050;

        public static final int Base_Widget_AppCompat_Light_PopupMenu = 4051;

        public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 4052;

        public static final int Base_Widget_AppCompat_ListMenuView = 4053;

        public static final int Base_Widget_AppCompat_ListPopupWindow = 4054;

        public static final int Base_Widget_AppCompat_ListView = 4055;

        public static final int Base_Widget_AppCompat_ListView_DropDown = 4056;

        public static final int Base_Widget_AppCompat_ListView_Menu = 4057;

        public static final int Base_Widget_AppCompat_PopupMenu = 4058;

        public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 4059;

        public static final int Base_Widget_AppCompat_PopupWindow = 4060;

        public static final int Base_Widget_AppCompat_ProgressBar = 4061;

        public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 4062;

        public static final int Base_Widget_AppCompat_RatingBar = 4063;

        public static final int Base_Widget_AppCompat_RatingBar_Indicator = 4064;

        public static final int Base_Widget_AppCompat_RatingBar_Small = 4065;

        public static final int Base_Widget_AppCompat_SearchView = 4066;

        public static final int Base_Widget_AppCompat_SearchView_ActionBar = 4067;

        public static final int Base_Widget_AppCompat_SeekBar = 4068;

        public static final int Base_Widget_AppCompat_SeekBar_Discrete = 4069;

        public static final int Base_Widget_AppCompat_Spinner = 4070;

        public static final int Base_Widget_AppCompat_Spinner_Underlined = 4071;

        public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 4072;

        public static final int Base_Widget_AppCompat_Toolbar = 4073;

        public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 4074;

        public static final int Base_Widget_Design_AppBarLayout = 4075;

        public static final int Base_Widget_Design_TabLayout = 4076;

        public static final int Base_Widget_MaterialComponents_Chip = 4077;

        public static final int Base_Widget_MaterialComponents_TextInputEditText = 4078;

        public static final int Base_Widget_MaterialComponents_TextInputLayout = 4079;

        /**
         * style.CardView (4080) shares its leading name with the styleable CardView_ entries (4684
         * onward), but it is a different constant in a different class.
         */
        public static final int CardView = 4080;

        public static final int CardView_Dark = 4081;

        public static final int CardView_Light = 4082;

        /**
         * CustomCirclePageIndicator (4083) comes after the CardView styles because 'u' sorts after
         * 'a'.
         */
        public static final int CustomCirclePageIndicator = 4083;

        /**
         * The eight names from 4084 to 4091 share one prefix and are ordered by what follows it.
         */
        public static final int Intercom_AttachmentTheme = 4084;

        public static final int Intercom_DatePicker = 4085;

        public static final int Intercom_DatePickerStyle = 4086;

        public static final int Intercom_LightBoxTheme = 4087;

        public static final int Intercom_ModalActivityTheme = 4088;

        public static final int Intercom_NoteTheme = 4089;

        public static final int Intercom_PanelTheme = 4090;

        public static final int Intercom_PostTheme = 4091;

        /**
         * Material (4092) stands alone between the prefixed theme names and the Platform_ names.
         */
        public static final int Material = 4092;

        /**
         * The Platform_ names span 4093 to 4110. Platform_ThemeOverlay (4099) precedes
         * Platform_V11 (4102) because 'T' sorts before 'V'.
         */
        public static final int Platform_AppCompat = 4093;

        public static final int Platform_AppCompat_Light = 4094;

        public static final int Platform_MaterialComponents = 4095;

        public static final int Platform_MaterialComponents_Dialog = 4096;

        public static final int Platform_MaterialComponents_Light = 4097;

        public static final int Platform_MaterialComponents_Light_Dialog = 4098;

        public static final int Platform_ThemeOverlay_AppCompat = 4099;

        public static final int Platform_ThemeOverlay_AppCompat_Dark = 4100;

        public static final int Platform_ThemeOverlay_AppCompat_Light = 4101;

        /**
         * V11, V14, V21 and V25 (4102 to 4109) each come as a plain and a Light pair.
         */
        public static final int Platform_V11_AppCompat = 4102;

        public static final int Platform_V11_AppCompat_Light = 4103;

        public static final int Platform_V14_AppCompat = 4104;

        public static final int Platform_V14_AppCompat_Light = 4105;

        public static final int Platform_V21_AppCompat = 4106;

        public static final int Platform_V21_AppCompat_Light = 4107;

        public static final int Platform_V25_AppCompat = 4108;

        public static final int Platform_V25_AppCompat_Light = 4109;

        public static final int Platform_Widget_AppCompat_Spinner = 4110;

        /**
         * The RtlOverlay names take 4111 to 4126. The PopupMenuItem entries (4115 to 4120) put the
         * bare name first, then InternalGroup, Shortcut, SubmenuArrow, Text, Title.
         */
        public static final int RtlOverlay_DialogWindowTitle_AppCompat = 4111;

        public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 4112;

        public static final int RtlOverlay_Widget_AppCompat_ActionButton_Overflow = 4113;

        public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 4114;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 4115;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 4116;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 4117;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 4118;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 4119;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 4120;

        /**
         * SearchView_MagIcon (4121) precedes the Search_DropDown names because 'V' sorts before
         * '_'. Among those, Icon1 and Icon2 come before Query and Text.
         */
        public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 4121;

        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 4122;

        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 4123;

        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 4124;

        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 4125;

        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 4126;

        /**
         * RtlUnderlay (4127) is the last style value because 'U' follows the 'O' of RtlOverlay.
         */
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 4127;
    }

    /**
     * integer holds 33 values, 3016 to 3048. It starts one past the end of id's name-ordered run
     * at 3015 and ends just below layout's 3049.
     */
    public static final class integer {
        /**
         * abc_config_activityDefaultDur (3016) precedes abc_config_activityShortDur (3017) because
         * 'D' sorts before 'S'.
         */
        public static final int abc_config_activityDefaultDur = 3016;
        public static final int abc_config_activityShortDur = 3017;
        public static final int abc_max_action_buttons = 3018;
        public static final int app_bar_elevation_anim_duration = 3019;
        public static final int bottom_sheet_slide_duration = 3020;
        public static final int cancel_button_image_alpha = 3021;
        /**
         * card_flip_time_full (3022) precedes card_flip_time_half (3023) because 'f' sorts before
         * 'h'.
         */
        public static final int card_flip_time_full = 3022;
        public static final int card_flip_time_half = 3023;
        public static final int config_tooltipAnimTime = 3024;
        /**
         * The default_ indicator names take 3025 to 3029: circle, then title, then underline.
         */
        public static final int default_circle_indicator_orientation = 3025;
        public static final int default_title_indicator_footer_indicator_style = 3026;
        public static final int default_title_indicator_line_position = 3027;
        public static final int default_underline_indicator_fade_delay = 3028;
        public static final int default_underline_indicator_fade_length = 3029;
        public static final int design_snackbar_text_max_lines = 3030;
        public static final int design_tab_indicator_anim_duration_ms = 3031;
        public static final int google_play_services_version = 3032;
        public static final int hide_password_duration = 3033;
        public static final int intercom_card_slide_in_time = 3034;
        public static final int intercom_composer_expanded_column_count = 3035;
        public static final int intercom_composer_slide_up_time = 3036;
        public static final int intercom_conversation_slide_in_delay = 3037;
        public static final int intercom_conversation_slide_in_time = 3038;
        public static final int intercom_header_slide_in_time = 3039;
        public static final int intercom_max_composer_lines = 3040;
        public static final int intercom_profile_offset_px = 3041;
        public static final int intercom_profile_slide_in_time = 3042;
        public static final int mtrl_btn_anim_delay_ms = 3043;
        public static final int mtrl_btn_anim_duration_ms = 3044;
        public static final int mtrl_chip_anim_duration = 3045;
        public static final int mtrl_tab_indicator_anim_duration_ms = 3046;
        /**
         * show_password_duration (3047) and hide_password_duration (3033) are placed by their
         * first letters, so related names can sit far apart.
         */
        public static final int show_password_duration = 3047;
        public static final int status_bar_notification_info_maxnum = 3048;
    }

    /**
     * layout has 314 values, 3049 to 3362, in one unbroken run in name order. Each value is a
     * constant expression, so it may serve as a switch case label or an annotation argument.
     */
    public static final class layout {
        /**
         * The abc_ layouts fill 3049 to 3077, ahead of activity_ at 3078 because 'b' sorts before
         * 'c'.
         */
        public static final int abc_action_bar_title_item = 3049;
        public static final int abc_action_bar_up_container = 3050;
        public static final int abc_action_bar_view_list_nav_layout = 3051;
        public static final int abc_action_menu_item_layout = 3052;
        public static final int abc_action_menu_layout = 3053;
        public static final int abc_action_mode_bar = 3054;
        public static final int abc_action_mode_close_item_material = 3055;
        public static final int abc_activity_chooser_view = 3056;
        public static final int abc_activity_chooser_view_list_item = 3057;
        public static final int abc_alert_dialog_button_bar_material = 3058;
        public static final int abc_alert_dialog_material = 3059;
        public static final int abc_alert_dialog_title_material = 3060;
        public static final int abc_cascading_menu_item_layout = 3061;
        public static final int abc_dialog_title_material = 3062;
        public static final int abc_expanded_menu_layout = 3063;
        public static final int abc_list_menu_item_checkbox = 3064;
        public static final int abc_list_menu_item_icon = 3065;
        public static final int abc_list_menu_item_layout = 3066;
        public static final int abc_list_menu_item_radio = 3067;
        public static final int abc_popup_menu_header_item_layout = 3068;
        public static final int abc_popup_menu_item_layout = 3069;
        public static final int abc_screen_content_include = 3070;
        public static final int abc_screen_simple = 3071;
        public static final int abc_screen_simple_overlay_action_mode = 3072;
        public static final int abc_screen_toolbar = 3073;
        public static final int abc_search_dropdown_item_icons_2line = 3074;
        public static final int abc_search_view = 3075;
        public static final int abc_select_dialog_material = 3076;
        public static final int abc_tooltip = 3077;
        /**
         * The activity_ layouts span 3078 to 3101. activity_layout (3086) falls between the latest
         * achievements names and activity_login, because 'lat' sorts before 'lay' and 'la' before
         * 'lo'.
         */
        public static final int activity_add_edit_workout = 3078;
        public static final int activity_challenge_dashboard = 3079;
        public static final int activity_confirm_invite_friends = 3080;
        public static final int activity_fullscreen_map = 3081;
        public static final int activity_invite_friends = 3082;
        public static final int activity_latest_company_achievements = 3083;
        public static final int activity_latest_exec_achievements = 3084;
        public static final int activity_latest_office_achievements = 3085;
        public static final int activity_layout = 3086;
        public static final int activity_login = 3087;
        public static final int activity_manage_subscriptions = 3088;
        /**
         * activity_pplayout (3089) precedes activity_ppmain (3090) and activity_ppworkout_summary
         * (3091) by the letter after pp.
         */
        public static final int activity_pplayout = 3089;
        public static final int activity_ppmain = 3090;
        public static final int activity_ppworkout_summary = 3091;
        public static final int activity_review_challenge = 3092;
        public static final int activity_run = 3093;
        public static final int activity_select_challenge_activities = 3094;
        public static final int activity_select_challenge_date = 3095;
        public static final int activity_select_challenge_goal = 3096;
        public static final int activity_select_challenge_name = 3097;
        public static final int activity_select_challenge_type = 3098;
        public static final int activity_trial_finished = 3099;
        public static final int activity_workout_summary = 3100;
        public static final int activity_youtube = 3101;
        /**
         * challenge_goal_type_row (3102) comes before every challenges_ name because '_' (95)
         * sorts before 's' (115).
         */
        public static final int challenge_goal_type_row = 3102;
        /**
         * challenges_row (3103) heads 21 names through 3123, and each longer name follows the
         * shorter one it extends.
         */
        public static final int challenges_row = 3103;
        public static final int challenges_row_header = 3104;
        public static final int challenges_row_individual_results = 3105;
        public static final int challenges_row_individual_results_header = 3106;
        public static final int challenges_row_individual_results_see_all_header = 3107;
        public static final int challenges_row_main_header = 3108;
        public static final int challenges_row_main_header_exec = 3109;
        public static final int challenges_row_main_header_office = 3110;
        public static final int challenges_row_milestone = 3111;
        public static final int challenges_row_milestones_header = 3112;
        public static final int challenges_row_office_or_team_results = 3113;
        public static final int challenges_row_office_or_team_results_header = 3114;
        public static final int challenges_row_office_or_team_see_all_results_header = 3115;
        public static final int challenges_row_overall_stats_header = 3116;
        public static final int challenges_row_see_all_button = 3117;
        public static final int challenges_row_separator = 3118;
        public static final int challenges_row_stat = 3119;
        public static final int challenges_row_team_results = 3120;
        public static final int challenges_row_team_results_header = 3121;
        public static final int challenges_row_top_mover = 3122;
        public static final int challenges_row_top_movers_header = 3123;
        public static final int custom_dialog = 3124;
        public static final int design_bottom_navigation_item = 3125;
        public static final int design_bottom_sheet_dialog = 3126;
        public static final int design_layout_snackbar = 3127;
        public static final int design_layout_snackbar_include = 3128;
        public static final int design_layout_tab_icon = 3129;
        public static final int design_layout_tab_text = 3130;
        public static final int design_menu_item_action_area = 3131;
        public static final int design_navigation_item = 3132;
        public static final int design_navigation_item_header = 3133;
        public static final int design_navigation_item_separator = 3134;
        public static final int design_navigation_item_subheader = 3135;
        public static final int design_navigation_menu = 3136;
        public static final int design_navigation_menu_item = 3137;
        public static final int design_text_input_password_icon = 3138;
        /**
         * The five dialog_edit_ layouts take 3139 to 3143 in name order: distance, name, place,
         * race_name, time.
         */
        public static final int dialog_edit_distance = 3139;
        public static final int dialog_edit_name = 3140;
        public static final int dialog_edit_place = 3141;
        public static final int dialog_edit_race_name = 3142;
        public static final int dialog_edit_time = 3143;
        public static final int empty_high_fives = 3144;
        public static final int empty_notifications = 3145;
        public static final int empty_requests = 3146;
        public static final int filter_item = 3147;
        public static final int filter_item_with_arrow = 3148;
        public static final int fitness_level_dialog = 3149;
        public static final int follower_layout = 3150;
        public static final int follower_layout_with_mask = 3151;
        /**
         * The fragment_ layouts run from 3152 to 3193, 42 values. The pp-prefixed ones (3160 to
         * 3189) sit together between fragment_notifications and fragment_requests.
         */
        public static final int fragment_challenge_details = 3152;
        public static final int fragment_challenges = 3153;
        public static final int fragment_challenges_list = 3154;
        public static final int fragment_high_fives = 3155;
        public static final int fragment_login_create_account = 3156;
        public static final int fragment_login_username_password = 3157;
        public static final int fragment_login_webview = 3158;
        public static final int fragment_notifications = 3159;
        public static final int fragment_ppadd_edit_workout = 3160;
        public static final int fragment_ppcalendar = 3161;
        public static final int fragment_ppcalendar_list = 3162;
        public static final int fragment_ppcalendar_scheduled_workout = 3163;
        public static final int fragment_ppcompleted_workout = 3164;
        public static final int fragment_ppdisconnected = 3165;
        public static final int fragment_ppempty_workout = 3166;
        public static final int fragment_ppfree_move = 3167;
        public static final int fragment_ppgoal_item = 3168;
        public static final int fragment_ppgoals = 3169;
        public static final int fragment_pplayout = 3170;
        public static final int fragment_pploading = 3171;
        public static final int fragment_pplog = 3172;
        public static final int fragment_ppmenu_bar = 3173;
        public static final int fragment_ppprofile = 3174;
        public static final int fragment_ppprofile_challenges = 3175;
        public static final int fragment_ppprofile_followers = 3176;
        public static final int fragment_ppprofile_milestones = 3177;
        public static final int fragment_ppprofile_personal_bests = 3178;
        public static final int fragment_ppprofile_race_results = 3179;
        public static final int fragment_ppprofile_recent_workouts = 3180;
        public static final int fragment_ppprofile_recent_workouts_default = 3181;
        public static final int fragment_ppprofile_stats = 3182;
        public static final int fragment_ppscheduled_workout = 3183;
        public static final int fragment_ppsettings = 3184;
        public static final int fragment_ppsubsettings = 3185;
        public static final int fragment_ppweb_view = 3186;
        /**
         * fragment_ppworkout_summary (3187) precedes fragment_ppworkoutevent (3188) because '_'
         * (95) sorts before 'e' (101).
         */
        public static final int fragment_ppworkout_summary = 3187;
        public static final int fragment_ppworkoutevent = 3188;
        public static final int fragment_ppworkoutevent_list = 3189;
        public static final int fragment_requests = 3190;
        public static final int fragment_root = 3191;
        public static final int fragment_today = 3192;
        public static final int fragment_workout_summary_picture = 3193;
        /**
         * generic_message_dialog (3194) heads its five suffixed forms, 3195 to 3199, ordered
         * button, coach, contact, content, team_select; contact precedes content because 'a' sorts
         * before 'e'.
         */
        public static final int generic_message_dialog = 3194;
        public static final int generic_message_dialog_button_view = 3195;
        public static final int generic_message_dialog_coach_view = 3196;
        public static final int generic_message_dialog_contact_view = 3197;
        public static final int generic_message_dialog_content_view = 3198;
        public static final int generic_message_dialog_team_select_view = 3199;
        public static final int goal_dialog = 3200;
        /**
         * The 94 layouts from 3201 to 3294 share one name prefix and form a single consecutive run
         * in name order.
         */
        public static final int intercom_activity_article = 3201;
        public static final int intercom_activity_help_center = 3202;
        public static final int intercom_activity_help_center_fullscreen = 3203;
        public static final int intercom_activity_lightbox = 3204;
        public static final int intercom_activity_messenger = 3205;
        public static final int intercom_activity_note = 3206;
        public static final int intercom_activity_post = 3207;
        public static final int intercom_activity_sheet = 3208;
        public static final int intercom_activity_video = 3209;
        public static final int intercom_admin_is_typing = 3210;
        public static final int intercom_admin_profile = 3211;
        public static final int intercom_attribute_error = 3212;
        public static final int intercom_attribute_name = 3213;
        public static final int intercom_blocks_admin_layout = 3214;
        public static final int intercom_blocks_article_layout = 3215;
        public static final int intercom_blocks_container_card_layout = 3216;
        public static final int intercom_blocks_container_layout = 3217;
        public static final int intercom_blocks_note_layout = 3218;
        public static final int intercom_blocks_user_layout = 3219;
        public static final int intercom_card_list_block = 3220;
        public static final int intercom_composer_activity_gallery_lightbox = 3221;
        public static final int intercom_composer_activity_input_full_screen = 3222;
        public static final int intercom_composer_edit_text = 3223;
        public static final int intercom_composer_empty_view = 3224;
        public static final int intercom_composer_empty_view_layout = 3225;
        public static final int intercom_composer_expanded_image_list_item = 3226;
        public static final int intercom_composer_fragment_composer_gallery = 3227;
        public static final int intercom_composer_fragment_composer_gallery_expanded = 3228;
        public static final int intercom_composer_fragment_empty = 3229;
        public static final int intercom_composer_gallery_lightbox_fragment = 3230;
        public static final int intercom_composer_holder = 3231;
        public static final int intercom_composer_image_list_item = 3232;
        public static final int intercom_composer_input_icon_view_layout = 3233;
        public static final int intercom_composer_layout = 3234;
        public static final int intercom_composer_loading_view = 3235;
        public static final int intercom_composer_view_layout = 3236;
        public static final int intercom_container_layout = 3237;
        public static final int intercom_conversation_coordinator = 3238;
        public static final int intercom_conversation_rating_block = 3239;
        public static final int intercom_day_divider = 3240;
        public static final int intercom_default_launcher = 3241;
        public static final int intercom_empty_screen = 3242;
        public static final int intercom_error_article = 3243;
        public static final int intercom_error_conversation = 3244;
        public static final int intercom_error_home_screen = 3245;
        public static final int intercom_error_inbox = 3246;
        public static final int intercom_error_sheet = 3247;
        public static final int intercom_expander_button = 3248;
        public static final int intercom_fake_composer = 3249;
        public static final int intercom_fragment_conversation = 3250;
        public static final int intercom_fragment_home = 3251;
        public static final int intercom_fragment_inbox = 3252;
        public static final int intercom_gallery_input_toolbar = 3253;
        public static final int intercom_gif_input_search = 3254;
        public static final int intercom_gif_input_toolbar = 3255;
        public static final int intercom_home_error_row = 3256;
        public static final int intercom_home_toolbar = 3257;
        public static final int intercom_link_block = 3258;
        public static final int intercom_messenger_activity_layout = 3259;
        public static final int intercom_messenger_app_card = 3260;
        public static final int intercom_messenger_card_block = 3261;
        public static final int intercom_new_conversation_card = 3262;
        public static final int intercom_notification_pill = 3263;
        public static final int intercom_onboarding_layout = 3264;
        public static final int intercom_preview_chat_full_overlay = 3265;
        public static final int intercom_preview_chat_snippet_body = 3266;
        public static final int intercom_preview_chat_snippet_overlay = 3267;
        public static final int intercom_preview_notification = 3268;
        public static final int intercom_progress_bar = 3269;
        public static final int intercom_quick_reply_button = 3270;
        public static final int intercom_quick_reply_layout = 3271;
        public static final int intercom_recent_conversation_card = 3272;
        public static final int intercom_row_admin_part = 3273;
        public static final int intercom_row_attribute_collector_part = 3274;
        public static final int intercom_row_card_loading = 3275;
        public static final int intercom_row_composer_suggestions_part = 3276;
        public static final int intercom_row_conversation_rating = 3277;
        public static final int intercom_row_event = 3278;
        public static final int intercom_row_inbox = 3279;
        public static final int intercom_row_link = 3280;
        public static final int intercom_row_link_list = 3281;
        public static final int intercom_row_link_reply = 3282;
        public static final int intercom_row_loading = 3283;
        public static final int intercom_row_note = 3284;
        public static final int intercom_row_post = 3285;
        public static final int intercom_row_quick_reply_part = 3286;
        public static final int intercom_row_user_part = 3287;
        public static final int intercom_team_profile = 3288;
        public static final int intercom_toolbar = 3289;
        public static final int intercom_view_boolean_attribute = 3290;
        public static final int intercom_view_conversation_card_avatar = 3291;
        public static final int intercom_view_list_attribute = 3292;
        public static final int intercom_view_text_attribute = 3293;
        public static final int intercom_webview_card_input = 3294;
        public static final int invite_navigation_view = 3295;
        public static final int invite_user_dialog = 3296;
        public static final int latest_achievements_company_header = 3297;
        public static final int latest_achievements_divider = 3298;
        public static final int latest_achievements_exec_header = 3299;
        public static final int latest_achievements_office_header = 3300;
        public static final int latest_achievements_row = 3301;
        public static final int latest_company_achievements_empty = 3302;
        public static final int latest_office_achievements_empty = 3303;
        public static final int leaderboard_info_dialog = 3304;
        public static final int light_line_break = 3305;
        public static final int milestone_dialog = 3306;
        /**
         * mtrl_layout_snackbar and its include (3307, 3308) pair the same way as
         * design_layout_snackbar (3127, 3128) and tsnackbar_layout (3354, 3355).
         */
        public static final int mtrl_layout_snackbar = 3307;
        public static final int mtrl_layout_snackbar_include = 3308;
        /**
         * The notification_ layouts take 3309 to 3324. notification_action (3309) precedes
         * notification_action_tombstone (3310) because it is its prefix.
         */
        public static final int notification_action = 3309;
        public static final int notification_action_tombstone = 3310;
        public static final int notification_media_action = 3311;
        public static final int notification_media_cancel_action = 3312;
        public static final int notification_template_big_media = 3313;
        public static final int notification_template_big_media_custom = 3314;
        public static final int notification_template_big_media_narrow = 3315;
        public static final int notification_template_big_media_narrow_custom = 3316;
        public static final int notification_template_custom_big = 3317;
        public static final int notification_template_icon_group = 3318;
        public static final int notification_template_lines = 3319;
        public static final int notification_template_lines_media = 3320;
        public static final int notification_template_media = 3321;
        public static final int notification_template_media_custom = 3322;
        public static final int notification_template_part_chronometer = 3323;
        public static final int notification_template_part_time = 3324;
        public static final int progress_bar = 3325;
        public static final int recent_workout_row = 3326;
        /**
         * The row_ layouts span 3327 to 3339, from row_activity_type to row_request.
         */
        public static final int row_activity_type = 3327;
        public static final int row_challenge_dashboard_header = 3328;
        public static final int row_challenge_dashboard_item = 3329;
        public static final int row_challenge_header = 3330;
        public static final int row_challenge_type = 3331;
        public static final int row_email = 3332;
        public static final int row_follow = 3333;
        public static final int row_high_five = 3334;
        public static final int row_invite_friends = 3335;
        public static final int row_line_break = 3336;
        public static final int row_notification = 3337;
        public static final int row_personal_stats = 3338;
        public static final int row_request = 3339;
        /**
         * The three select_dialog_ layouts (3340 to 3342) run item, multichoice, singlechoice.
         */
        public static final int select_dialog_item_material = 3340;
        public static final int select_dialog_multichoice_material = 3341;
        public static final int select_dialog_singlechoice_material = 3342;
        public static final int share_list_item = 3343;
        public static final int support_simple_spinner_dropdown_item = 3344;
        public static final int time_picker_dialog = 3345;
        public static final int time_picker_widget = 3346;
        /**
         * The today_ row layouts span 3347 to 3353. today_activity_graph_row_view precedes
         * today_activity_row_view because 'g' sorts before 'r'.
         */
        public static final int today_activity_graph_row_view = 3347;
        public static final int today_activity_row_view = 3348;
        public static final int today_assignment_row_view = 3349;
        public static final int today_challenge_row_view = 3350;
        public static final int today_coach_row_view = 3351;
        public static final int today_milestone_carousel = 3352;
        public static final int today_milestone_row_view = 3353;
        public static final int tsnackbar_layout = 3354;
        public static final int tsnackbar_layout_include = 3355;
        /**
         * The view_ layouts take 3356 to 3361, and view_calendar_row (3356) heads its
         * activity_entry and weekly_summary forms.
         */
        public static final int view_calendar_row = 3356;
        public static final int view_calendar_row_activity_entry = 3357;
        public static final int view_calendar_row_weekly_summary = 3358;
        public static final int view_challenge_countdown = 3359;
        public static final int view_loading = 3360;
        public static final int view_maintenance = 3361;
        /**
         * workout_summary_dialog (3362) is the last layout, and menu continues at 3363.
         */
        public static final int workout_summary_dialog = 3362;
    }

    /**
     * menu holds just 3363 and 3364, between layout and string.
     */
    public static final class menu {
        /**
         * menu_ppsave_btn (3363) precedes menu_ppworkout_summary (3364) because 's' sorts before
         * 'w'.
         */
        public static final int menu_ppsave_btn = 3363;
        public static final int menu_ppworkout_summary = 3364;
    }

    /**
     * string holds 49 values here, 3827 to 3875, ending one below style's first value, 3876.
     */
    public static final class string {
        public static final int share_intent_label = 3827;
        public static final int share_move_milestone = 3828;
        public static final int share_move_no_milestone = 3829;
        public static final int share_move_no_milestone_with_verb = 3830;
        /**
         * share_move_race_1 to share_move_race_4 take 3831 to 3834. Single-digit suffixes keep
         * name order and numeric order the same.
         */
        public static final int share_move_race_1 = 3831;
        public static final int share_move_race_2 = 3832;
        public static final int share_move_race_3 = 3833;
        public static final int share_move_race_4 = 3834;
        /**
         * string.skip_button (3835) and color.skip_button (1009) share a name but not a value,
         * because each class keeps its own range.
         */
        public static final int skip_button = 3835;
        /**
         * The speak_ names run ended, finished, pause, resume, start (3836 to 3840) in name order.
         */
        public static final int speak_ended = 3836;
        public static final int speak_finished = 3837;
        public static final int speak_pause = 3838;
        public static final int speak_resume = 3839;
        public static final int speak_start = 3840;
        public static final int start_button = 3841;
        public static final int status_bar_notification_info_overflow = 3842;
        public static final int stop_button = 3843;
        public static final int successful_email_invite = 3844;
        /**
         * The thirteen tab_ strings take 3845 to 3857 in name order.
         */
        public static final int tab_challenges = 3845;
        public static final int tab_company = 3846;
        public static final int tab_free_move = 3847;
        public static final int tab_goals = 3848;
        public static final int tab_log = 3849;
        public static final int tab_notifications = 3850;
        public static final int tab_office = 3851;
        public static final int tab_profile = 3852;
        public static final int tab_requests = 3853;
        public static final int tab_results = 3854;
        public static final int tab_settings = 3855;
        public static final int tab_today = 3856;
        public static final int tab_training = 3857;
        public static final int time = 3858;
        public static final int time_set = 3859;
        /**
         * The today_ strings take 3860 to 3864. today_assignment precedes today_cool_down because
         * 'a' sorts before 'c'.
         */
        public static final int today_assignment = 3860;
        public static final int today_cool_down = 3861;
        public static final int today_latest_milestone = 3862;
        public static final int today_no_goal_title = 3863;
        public static final int today_warm_up = 3864;
        public static final int trial_title = 3865;
        public static final int upcoming_races = 3866;
        public static final int upload_photo_progress_dlg_message = 3867;
        /**
         * The three workout_summary_menu_ strings take 3868 to 3870: delete, edit, share.
         */
        public static final int workout_summary_menu_delete = 3868;
        public static final int workout_summary_menu_edit = 3869;
        public static final int workout_summary_menu_share = 3870;
        public static final int workout_summary_notes_hint = 3871;
        public static final int workout_summary_rate_label = 3872;
        public static final int workout_upload_error_message = 3873;
        public static final int workout_upload_error_title = 3874;
        /**
         * string.yes_button (3875) is a different constant from id.yes_button (3013).
         */
        public static final int yes_button = 3875;
    }

    /**
     * id holds three runs: 1839 to 1879, 2956 to 3015, and 5493 to 5499. Because each field is a
     * constant variable, reading R2.id.accept_button compiles to the number itself and does not
     * initialize the id class.
     */
    public static final class id {
        /**
         * accept_button (1839) is the lowest id value, one above drawable's last value, 1838.
         */
        public static final int accept_button = 1839;
        public static final int accessibility_action_clickable_span = 1840;
        /**
         * The 32 accessibility_custom_action_ ids (1841 to 1872) sort their suffixes as text: _0
         * is 1841, _1 is 1842, and _10 through _19 follow at 1843 to 1852, before _2.
         */
        public static final int accessibility_custom_action_0 = 1841;
        public static final int accessibility_custom_action_1 = 1842;
        public static final int accessibility_custom_action_10 = 1843;
        public static final int accessibility_custom_action_11 = 1844;
        public static final int accessibility_custom_action_12 = 1845;
        public static final int accessibility_custom_action_13 = 1846;
        public static final int accessibility_custom_action_14 = 1847;
        public static final int accessibility_custom_action_15 = 1848;
        public static final int accessibility_custom_action_16 = 1849;
        public static final int accessibility_custom_action_17 = 1850;
        public static final int accessibility_custom_action_18 = 1851;
        public static final int accessibility_custom_action_19 = 1852;
        /**
         * accessibility_custom_action_2 takes 1853, directly after _19 (1852), because '1' sorts
         * before '2' whatever follows.
         */
        public static final int accessibility_custom_action_2 = 1853;
        public static final int accessibility_custom_action_20 = 1854;
        public static final int accessibility_custom_action_21 = 1855;
        public static final int accessibility_custom_action_22 = 1856;
        public static final int accessibility_custom_action_23 = 1857;
        public static final int accessibility_custom_action_24 = 1858;
        public static final int accessibility_custom_action_25 = 1859;
        public static final int accessibility_custom_action_26 = 1860;
        public static final int accessibility_custom_action_27 = 1861;
        public static final int accessibility_custom_action_28 = 1862;
        public static final int accessibility_custom_action_29 = 1863;
        /**
         * _3 (1864) likewise follows _29 (1863), and _30 and _31 take 1865 and 1866 before _4.
         */
        public static final int accessibility_custom_action_3 = 1864;
        public static final int accessibility_custom_action_30 = 1865;
        public static final int accessibility_custom_action_31 = 1866;
        /**
         * From _4 on, no two-digit suffix shares the first digit, so _4 to _9 take 1867 to 1872
         * one apart.
         */
        public static final int accessibility_custom_action_4 = 1867;
        public static final int accessibility_custom_action_5 = 1868;
        public static final int accessibility_custom_action_6 = 1869;
        public static final int accessibility_custom_action_7 = 1870;
        public static final int accessibility_custom_action_8 = 1871;
        public static final int accessibility_custom_action_9 = 1872;
        /**
         * account_settings (1873) heads its arrow and text forms (1874, 1875).
         */
        public static final int account_settings = 1873;
        public static final int account_settings_arrow = 1874;
        public static final int account_settings_text = 1875;
        public static final int achievement_text = 1876;
        public static final int achievements_recycler = 1877;
        public static final int acknowledge_button = 1878;
        /**
         * acquiring_gps holds 1879, the last value of the first id run.
         */
        public static final int acquiring_gps = 1879;

        /**
         * The unaccepted_left_ ids take 2956 to 2958: ranking, subtitle, title.
         */
        public static final int unaccepted_left_ranking = 2956;
        public static final int unaccepted_left_subtitle = 2957;
        public static final int unaccepted_left_title = 2958;
        public static final int underline = 2959;
        public static final int uniform = 2960;
        public static final int units_container = 2961;
        public static final int units_switch = 2962;
        public static final int units_text = 2963;
        /**
         * unlabeled (2964) precedes up (2965) because 'n' sorts before 'p'.
         */
        public static final int unlabeled = 2964;
        public static final int up = 2965;
        public static final int upcoming_goals_container = 2966;
        public static final int upcoming_goals_label = 2967;
        public static final int upcoming_goals_wrapper = 2968;
        public static final int updated = 2969;
        /**
         * useLogo (2970) precedes user_image (2971) because 'L' (76) sorts before 'r' (114).
         */
        public static final int useLogo = 2970;
        public static final int user_image = 2971;
        public static final int user_image_mask = 2972;
        /**
         * user_name (2973) precedes username (2974) because '_' (95) sorts before 'n' (110).
         */
        public static final int user_name = 2973;
        public static final int username = 2974;
        public static final int vertical = 2975;
        public static final int vertical_divider = 2976;
        public static final int video_view = 2977;
        public static final int video_view_overlay = 2978;
        public static final int view_offset_helper = 2979;
        /**
         * view_pager (2980) and viewpager (2981) are distinct ids, and the underscore form comes
         * first because '_' sorts before 'p'.
         */
        public static final int view_pager = 2980;
        public static final int viewpager = 2981;
        public static final int visible = 2982;
        public static final int walk_button = 2983;
        public static final int walk_label = 2984;
        public static final int wallpaper_image = 2985;
        public static final int warmup_desc = 2986;
        public static final int warmup_label = 2987;
        public static final int way_to_go_text = 2988;
        /**
         * webivewContainer (2989) precedes webview (2990) because 'i' sorts before 'v' at the
         * fourth letter. webview_container (2991) follows webview because webview is its prefix.
         */
        public static final int webivewContainer = 2989;
        public static final int webview = 2990;
        public static final int webview_container = 2991;
        public static final int weekly_button = 2992;
        public static final int whole_number_picker = 2993;
        public static final int wide = 2994;
        public static final int width = 2995;
        public static final int withText = 2996;
        public static final int workout_image = 2997;
        public static final int workout_stats = 2998;
        public static final int workout_summary = 2999;
        public static final int workout_summary_dialog_container = 3000;
        public static final int workout_title = 3001;
        public static final int workout_type = 3002;
        public static final int workout_type_label = 3003;
        public static final int workout_videos = 3004;
        public static final int workout_videos_arrow = 3005;
        public static final int workout_videos_text = 3006;
        /**
         * wrap (3007) heads wrap_content (3008) and wrap_reverse (3009). wrapper (3010) comes
         * after them because '_' sorts before 'p'.
         */
        public static final int wrap = 3007;
        public static final int wrap_content = 3008;
        public static final int wrap_reverse = 3009;
        public static final int wrapper = 3010;
        public static final int year_button_divider = 3011;
        public static final int yes = 3012;
        /**
         * id.yes_button (3013) sits right after yes (3012) because yes is its prefix.
         */
        public static final int yes_button = 3013;
        public static final int youtube_icon = 3014;
        /**
         * 3015 ends id's name-ordered values, and integer picks up at 3016.
         */
        public static final int youtube_view = 3015;
        /**
         * The views CalendarFragment binds, numbered above every other value in R2.
         */
        public static final int adjust_schedule_wrapper = 5493;
        /**
         * The calendar ids are in name order among themselves (adjust, calendar, date, full, last)
         * but sit after the rest of id. By name alone, adjust_schedule_wrapper would sort right
         * after acquiring_gps (1879).
         */
        public static final int calendar_recycler = 5494;
        /**
         * date_back (5495) precedes date_forward (5496) and date_label (5497) by the letter after
         * date_.
         */
        public static final int date_back = 5495;
        public static final int date_forward = 5496;
        public static final int date_label = 5497;
        public static final int full_schedule = 5498;
        /**
         * last_activity (5499) is the highest value in R2, so no number from 5500 up collides with
         * a constant declared here.
         */
        public static final int last_activity = 5499;
    }

    /**
     * drawable holds 379 values, 1460 to 1838, in one unbroken run.
     */
    public static final class drawable {
        /**
         * The abc_ drawables take 1460 to 1554.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 1460;
        public static final int abc_action_bar_item_background_material = 1461;
        public static final int abc_btn_borderless_material = 1462;
        public static final int abc_btn_check_material = 1463;
        /**
         * The zero-padded suffixes _000 and _015 (1464, 1465) keep text order equal to numeric
         * order. Unpadded suffixes would not, as the accessibility ids in id show.
         */
        public static final int abc_btn_check_to_on_mtrl_000 = 1464;
        public static final int abc_btn_check_to_on_mtrl_015 = 1465;
        public static final int abc_btn_colored_material = 1466;
        public static final int abc_btn_default_mtrl_shape = 1467;
        public static final int abc_btn_radio_material = 1468;
        public static final int abc_btn_radio_to_on_mtrl_000 = 1469;
        public static final int abc_btn_radio_to_on_mtrl_015 = 1470;
        public static final int abc_btn_rating_star_off_mtrl_alpha = 1471;
        public static final int abc_btn_rating_star_on_mtrl_alpha = 1472;
        /**
         * _00001 and _00012 (1473, 1474) are padded to the same width, so they too sort
         * numerically.
         */
        public static final int abc_btn_switch_to_on_mtrl_00001 = 1473;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 1474;
        public static final int abc_cab_background_internal_bg = 1475;
        public static final int abc_cab_background_top_material = 1476;
        public static final int abc_cab_background_top_mtrl_alpha = 1477;
        public static final int abc_control_background_material = 1478;
        public static final int abc_dialog_material_background = 1479;
        public static final int abc_dialog_material_background_dark = 1480;
        public static final int abc_dialog_material_background_light = 1481;
        public static final int abc_edit_text_material = 1482;
        public static final int abc_ic_ab_back_material = 1483;
        public static final int abc_ic_ab_back_mtrl_am_alpha = 1484;
        public static final int abc_ic_arrow_drop_right_black_24dp = 1485;
        public static final int abc_ic_clear_material = 1486;
        public static final int abc_ic_clear_mtrl_alpha = 1487;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 1488;
        public static final int abc_ic_go_search_api_material = 1489;
        public static final int abc_ic_go_search_api_mtrl_alpha = 1490;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 1491;
        public static final int abc_ic_menu_cut_mtrl_alpha = 1492;
        public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 1493;
        public static final int abc_ic_menu_overflow_material = 1494;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 1495;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 1496;
        public static final int abc_ic_menu_share_mtrl_alpha = 1497;
        public static final int abc_ic_search_api_material = 1498;
        public static final int abc_ic_search_api_mtrl_alpha = 1499;
        public static final int abc_ic_star_black_16dp = 1500;
        public static final int abc_ic_star_black_36dp = 1501;
        public static final int abc_ic_star_black_48dp = 1502;
        public static final int abc_ic_star_half_black_16dp = 1503;
        public static final int abc_ic_star_half_black_36dp = 1504;
        public static final int abc_ic_star_half_black_48dp = 1505;
        public static final int abc_ic_voice_search_api_material = 1506;
        public static final int abc_ic_voice_search_api_mtrl_alpha = 1507;
        public static final int abc_item_background_holo_dark = 1508;
        public static final int abc_item_background_holo_light = 1509;
        public static final int abc_list_divider_material = 1510;
        public static final int abc_list_divider_mtrl_alpha = 1511;
        public static final int abc_list_focused_holo = 1512;
        public static final int abc_list_longpressed_holo = 1513;
        public static final int abc_list_pressed_holo_dark = 1514;
        public static final int abc_list_pressed_holo_light = 1515;
        public static final int abc_list_selector_background_transition_holo_dark = 1516;
        public static final int abc_list_selector_background_transition_holo_light = 1517;
        public static final int abc_list_selector_disabled_holo_dark = 1518;
        public static final int abc_list_selector_disabled_holo_light = 1519;
        public static final int abc_list_selector_holo_dark = 1520;
        public static final int abc_list_selector_holo_light = 1521;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 1522;
        public static final int abc_popup_background_mtrl_mult = 1523;
        public static final int abc_ratingbar_full_material = 1524;
        public static final int abc_ratingbar_indicator_material = 1525;
        public static final int abc_ratingbar_material = 1526;
        public static final int abc_ratingbar_small_material = 1527;
        public static final int abc_scrubber_control_off_mtrl_alpha = 1528;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 1529;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 1530;
        public static final int abc_scrubber_primary_mtrl_alpha = 1531;
        public static final int abc_scrubber_track_mtrl_alpha = 1532;
        public static final int abc_seekbar_thumb_material = 1533;
        public static final int abc_seekbar_tick_mark_material = 1534;
        public static final int abc_seekbar_track_material = 1535;
        public static final int abc_spinner_mtrl_am_alpha = 1536;
        public static final int abc_spinner_textfield_background_material = 1537;
        public static final int abc_switch_thumb_material = 1538;
        public static final int abc_switch_track_mtrl_alpha = 1539;
        public static final int abc_tab_indicator_material = 1540;
        public static final int abc_tab_indicator_mtrl_alpha = 1541;
        public static final int abc_text_cursor_material = 1542;
        public static final int abc_text_select_handle_left_mtrl_dark = 1543;
        public static final int abc_text_select_handle_left_mtrl_light = 1544;
        public static final int abc_text_select_handle_middle_mtrl_dark = 1545;
        public static final int abc_text_select_handle_middle_mtrl_light = 1546;
        public static final int abc_text_select_handle_right_mtrl_dark = 1547;
        public static final int abc_text_select_handle_right_mtrl_light = 1548;
        public static final int abc_textfield_activated_mtrl_alpha = 1549;
        public static final int abc_textfield_default_mtrl_alpha = 1550;
        public static final int abc_textfield_search_activated_mtrl_alpha = 1551;
        public static final int abc_textfield_search_default_mtrl_alpha = 1552;
        public static final int abc_textfield_search_material = 1553;
        public static final int abc_vector_test = 1554;
        /**
         * activity_login_selector (1555) is the first drawable after the abc_ run.
         */
        public static final int activity_login_selector = 1555;
        public static final int avd_hide_password = 1556;
        public static final int avd_show_password = 1557;
        public static final int blue_unpressed_white_pressed = 1558;
        public static final int button_generic = 1559;
        public static final int button_latest_results = 1560;
        public static final int button_linkable_secondary = 1561;
        public static final int button_medium_blue_rounded = 1562;
        /**
         * The button_pp drawables take 1563 to 1571, with the three calendar names first, then go,
         * goal_selector, gray, green, profile_pic_selector, white_bg.
         */
        public static final int button_ppcalendar_add = 1563;
        public static final int button_ppcalendar_arrow = 1564;
        public static final int button_ppcalendar_selector = 1565;
        public static final int button_ppgo = 1566;
        public static final int button_ppgoal_selector = 1567;
        public static final int button_ppgray = 1568;
        public static final int button_ppgreen = 1569;
        public static final int button_ppprofile_pic_selector = 1570;
        public static final int button_ppwhite_bg = 1571;
        public static final int button_sharp_corners = 1572;
        public static final int camera_circle = 1573;
        public static final int challenge_type_row_selector = 1574;
        public static final int challenge_type_text_selector = 1575;
        public static final int challenges_rounded_corner_image_mask = 1576;
        public static final int circle_mask = 1577;
        public static final int circle_white = 1578;
        public static final int coach_image = 1579;
        public static final int common_full_open_on_phone = 1580;
        public static final int common_google_signin_btn_icon_dark = 1581;
        public static final int common_google_signin_btn_icon_dark_focused = 1582;
        public static final int common_google_signin_btn_icon_dark_normal = 1583;
        public static final int common_google_signin_btn_icon_dark_normal_background = 1584;
        public static final int common_google_signin_btn_icon_disabled = 1585;
        public static final int common_google_signin_btn_icon_light = 1586;
        public static final int common_google_signin_btn_icon_light_focused = 1587;
        public static final int common_google_signin_btn_icon_light_normal = 1588;
        public static final int common_google_signin_btn_icon_light_normal_background = 1589;
        public static final int common_google_signin_btn_text_dark = 1590;
        public static final int common_google_signin_btn_text_dark_focused = 1591;
        public static final int common_google_signin_btn_text_dark_normal = 1592;
        public static final int common_google_signin_btn_text_dark_normal_background = 1593;
        public static final int common_google_signin_btn_text_disabled = 1594;
        public static final int common_google_signin_btn_text_light = 1595;
        public static final int common_google_signin_btn_text_light_focused = 1596;
        public static final int common_google_signin_btn_text_light_normal = 1597;
        public static final int common_google_signin_btn_text_light_normal_background = 1598;
        public static final int dark_blue_rounded_background = 1599;
        public static final int default_pic_cyclist = 1600;
        public static final int default_pic_runner = 1601;
        public static final int default_pic_swimmer = 1602;
        public static final int default_pic_walker = 1603;
        public static final int design_bottom_navigation_item_background = 1604;
        public static final int design_fab_background = 1605;
        public static final int design_ic_visibility = 1606;
        public static final int design_ic_visibility_off = 1607;
        public static final int design_password_eye = 1608;
        public static final int design_snackbar_background = 1609;
        /**
         * down_arrow (1610) precedes down_arrow_1 (1611) because it is its prefix.
         */
        public static final int down_arrow = 1610;
        public static final int down_arrow_1 = 1611;
        public static final int dropshadow = 1612;
        public static final int edittext_notes_background = 1613;
        /**
         * The fa_ drawables span 1614 to 1620, and fa_user (1619) precedes fa_users (1620) because
         * it is its prefix.
         */
        public static final int fa_building = 1614;
        public static final int fa_camera = 1615;
        public static final int fa_flag_checkered = 1616;
        public static final int fa_share = 1617;
        public static final int fa_thumbs_up = 1618;
        public static final int fa_user = 1619;
        public static final int fa_users = 1620;
        public static final int fitbit = 1621;
        public static final int following_button = 1622;
        public static final int footer_slant_left = 1623;
        public static final int footer_slant_right = 1624;
        public static final int freemove_button_selector = 1625;
        public static final int freemove_cycle_selector = 1626;
        public static final int freemove_run_selector = 1627;
        public static final int freemove_walk_selector = 1628;
        public static final int garmin = 1629;
        public static final int gfit_tracked_logo = 1630;
        public static final int googleg_disabled_color_18 = 1631;
        public static final int googleg_standard_color_18 = 1632;
        public static final int gray_rounded_background = 1633;
        public static final int gray_search_bar_background = 1634;
        public static final int header_slant_left = 1635;
        public static final int header_slant_right = 1636;
        public static final int healthkit = 1637;
        /**
         * high_five_active, high_five_circle and high_five_not_active take 1638 to 1640 in name
         * order.
         */
        public static final int high_five_active = 1638;
        public static final int high_five_circle = 1639;
        public static final int high_five_not_active = 1640;
        /**
         * ic_launcher and the ic_mtrl_ chip icons (1641 to 1644) precede icon_photo (1645) because
         * '_' sorts before 'o'.
         */
        public static final int ic_launcher = 1641;
        public static final int ic_mtrl_chip_checked_black = 1642;
        public static final int ic_mtrl_chip_checked_circle = 1643;
        public static final int ic_mtrl_chip_close_circle = 1644;
        public static final int icon_photo = 1645;
        public static final int ignore_button = 1646;
        public static final int image_follower = 1647;
        public static final int info_icon = 1648;
        public static final int intercom_article_reaction_background = 1649;
        public static final int intercom_article_title_bar_background = 1650;
        public static final int intercom_attribute_date = 1651;
        public static final int intercom_attribute_spinner = 1652;
        public static final int intercom_attribute_spinner_rotate = 1653;
        public static final int intercom_attribute_submit_arrow = 1654;
        public static final int intercom_attribute_submit_button_background = 1655;
        public static final int intercom_attribute_submit_button_background_ripple = 1656;
        public static final int intercom_attribute_verified_tick = 1657;
        public static final int intercom_back = 1658;
        public static final int intercom_bio = 1659;
        public static final int intercom_boolean_attribute_left = 1660;
        public static final int intercom_boolean_attribute_left_background_ripple = 1661;
        public static final int intercom_boolean_attribute_right = 1662;
        public static final int intercom_boolean_attribute_right_background_ripple = 1663;
        public static final int intercom_border = 1664;
        public static final int intercom_bubble_background = 1665;
        public static final int intercom_bubble_background_admin_bottom = 1666;
        public static final int intercom_bubble_background_admin_middle = 1667;
        public static final int intercom_bubble_background_admin_top = 1668;
        public static final int intercom_bubble_background_user_bottom = 1669;
        public static final int intercom_bubble_background_user_middle = 1670;
        public static final int intercom_bubble_background_user_top = 1671;
        public static final int intercom_chat_bubble = 1672;
        public static final int intercom_circular_shadow = 1673;
        public static final int intercom_close = 1674;
        public static final int intercom_compose = 1675;
        public static final int intercom_composer_circular_ripple = 1676;
        public static final int intercom_composer_close_icon = 1677;
        public static final int intercom_composer_dark_circle = 1678;
        public static final int intercom_composer_gallery_expand = 1679;
        public static final int intercom_composer_ic_send = 1680;
        public static final int intercom_composer_progress_wheel = 1681;
        public static final int intercom_composer_send_background = 1682;
        public static final int intercom_composer_send_icon = 1683;
        public static final int intercom_composer_undo_icon = 1684;
        public static final int intercom_composer_white_circle = 1685;
        public static final int intercom_conversation_card_background = 1686;
        public static final int intercom_conversation_card_with_top_border = 1687;
        public static final int intercom_default_avatar_icon = 1688;
        public static final int intercom_empty_state_fade = 1689;
        public static final int intercom_empty_tall_divider = 1690;
        public static final int intercom_error = 1691;
        public static final int intercom_expand_arrow = 1692;
        public static final int intercom_home_composer_background_ripple = 1693;
        public static final int intercom_home_composer_button = 1694;
        public static final int intercom_icn_attachment = 1695;
        public static final int intercom_icn_fb = 1696;
        public static final int intercom_icn_twitter = 1697;
        public static final int intercom_input_gallery = 1698;
        public static final int intercom_input_gif = 1699;
        public static final int intercom_input_text = 1700;
        public static final int intercom_is_typing_grey_dot = 1701;
        public static final int intercom_launcher_icon = 1702;
        public static final int intercom_link_bg = 1703;
        public static final int intercom_link_shadow = 1704;
        public static final int intercom_linkedin = 1705;
        public static final int intercom_list_arrow_down = 1706;
        public static final int intercom_list_divider = 1707;
        public static final int intercom_location = 1708;
        public static final int intercom_logo = 1709;
        public static final int intercom_message_error = 1710;
        public static final int intercom_new_conversation_send_button = 1711;
        public static final int intercom_note_background = 1712;
        public static final int intercom_open_help_center = 1713;
        public static final int intercom_part_fade_bottom = 1714;
        public static final int intercom_play_arrow = 1715;
        public static final int intercom_post_gradient = 1716;
        public static final int intercom_preview_pill = 1717;
        public static final int intercom_progress_wheel = 1718;
        public static final int intercom_push_icon = 1719;
        public static final int intercom_quick_reply_button_background = 1720;
        public static final int intercom_role = 1721;
        public static final int intercom_rounded_image_preview = 1722;
        public static final int intercom_rounded_rect = 1723;
        public static final int intercom_rounded_toast = 1724;
        public static final int intercom_search_icon = 1725;
        public static final int intercom_search_rect = 1726;
        public static final int intercom_shadow = 1727;
        public static final int intercom_snooze = 1728;
        public static final int intercom_solid_circle = 1729;
        public static final int intercom_spinner = 1730;
        public static final int intercom_text_attribute_input_background = 1731;
        public static final int intercom_top_shadow = 1732;
        public static final int intercom_transparent_dark_circle = 1733;
        public static final int intercom_twitter = 1734;
        public static final int intercom_unread_dot = 1735;
        public static final int intercom_video_thumbnail_fallback = 1736;
        public static final int intercom_warning = 1737;
        public static final int intercom_white_cursor = 1738;
        public static final int jawbone = 1739;
        public static final int light_gray_rounded_background = 1740;
        public static final int log_button_selector = 1741;
        /**
         * log_class, log_class_dark and log_class_selector (1742 to 1744) follow the pattern
         * plain, _dark, _selector, as do the cycle, run, swim and walk names below.
         */
        public static final int log_class = 1742;
        public static final int log_class_dark = 1743;
        public static final int log_class_selector = 1744;
        /**
         * log_cross_train (1745) and log_cross_train_dark (1746) are followed by
         * log_crosstrain_selector (1747), which has no underscore. '_' sorts before 't', so the
         * three stay adjacent.
         */
        public static final int log_cross_train = 1745;
        public static final int log_cross_train_dark = 1746;
        public static final int log_crosstrain_selector = 1747;
        public static final int log_cycle = 1748;
        public static final int log_cycle_dark = 1749;
        public static final int log_cycle_selector = 1750;
        public static final int log_run = 1751;
        public static final int log_run_dark = 1752;
        public static final int log_run_selector = 1753;
        public static final int log_swim = 1754;
        public static final int log_swim_dark = 1755;
        public static final int log_swim_selector = 1756;
        public static final int log_text_selector = 1757;
        public static final int log_walk = 1758;
        public static final int log_walk_dark = 1759;
        public static final int log_walk_selector = 1760;
        /**
         * medal_placeholder_circle (1761) and milestone_arrow (1762) follow the log_ run because
         * 'm' sorts after 'l'.
         */
        public static final int medal_placeholder_circle = 1761;
        public static final int milestone_arrow = 1762;
        public static final int movecoach = 1763;
        public static final int movecoach_login_logo = 1764;
        public static final int movecoach_logo_white = 1765;
        public static final int movecoach_mobile = 1766;
        public static final int mtrl_snackbar_background = 1767;
        public static final int mtrl_tabs_default_indicator = 1768;
        public static final int navigation_empty_icon = 1769;
        public static final int nike = 1770;
        /**
         * The notification_ drawables span 1771 to 1785, and notification_bg (1772) heads its low
         * and normal forms up to 1777.
         */
        public static final int notification_action_background = 1771;
        public static final int notification_bg = 1772;
        public static final int notification_bg_low = 1773;
        public static final int notification_bg_low_normal = 1774;
        public static final int notification_bg_low_pressed = 1775;
        public static final int notification_bg_normal = 1776;
        public static final int notification_bg_normal_pressed = 1777;
        public static final int notification_follow = 1778;
        public static final int notification_hi5 = 1779;
        public static final int notification_icon = 1780;
        public static final int notification_icon_background = 1781;
        public static final int notification_milestone = 1782;
        public static final int notification_template_icon_bg = 1783;
        public static final int notification_template_icon_low_bg = 1784;
        public static final int notification_tile_bg = 1785;
        public static final int notify_panel_notification_icon_bg = 1786;
        public static final int orange_rounded_background = 1787;
        public static final int payment_button = 1788;
        public static final int payment_icon = 1789;
        public static final int pending_button = 1790;
        public static final int ppmenubar_bg_selector = 1791;
        public static final int ppmenubar_text_selector = 1792;
        public static final int profile_goal_background = 1793;
        public static final int profile_rounded_corner_image_mask = 1794;
        public static final int push_notification_icon = 1795;
        public static final int push_notification_icon_runcoach = 1796;
        public static final int rounded_corner_image_mask = 1797;
        public static final int runcoach = 1798;
        public static final int runcoach_login_logo = 1799;
        public static final int runcoach_logo_white = 1800;
        public static final int runcoach_mobile = 1801;
        public static final int runkeeper = 1802;
        public static final int runnersworld = 1803;
        public static final int runnersworld_overlay = 1804;
        public static final int rw_push_notif_icon = 1805;
        public static final int scrolling_dots = 1806;
        public static final int see_all_button = 1807;
        public static final int share_circle = 1808;
        public static final int spinner_background = 1809;
        public static final int spinner_item_background = 1810;
        public static final int strava = 1811;
        public static final int subscription_text_selector = 1812;
        public static final int switch_button = 1813;
        public static final int switch_button_text_color = 1814;
        public static final int text_input_round_corner = 1815;
        public static final int thermometer_background_image = 1816;
        public static final int thermometer_foreground_image_nine = 1817;
        public static final int today_milestone_background = 1818;
        public static final int tooltip_frame_dark = 1819;
        public static final int tooltip_frame_light = 1820;
        public static final int transparent_button_blue_border_blue_selection = 1821;
        public static final int transparent_button_white_border_blue_selection = 1822;
        public static final int trial_background_xl = 1823;
        public static final int trial_ended_bg = 1824;
        /**
         * The vpi__ drawables use a double underscore and take 1825 to 1831. selected_focused
         * (1826) precedes plain selected (1827) because 'f' sorts before 'h', and selected names
         * precede unselected ones.
         */
        public static final int vpi__tab_indicator = 1825;
        public static final int vpi__tab_selected_focused_holo = 1826;
        public static final int vpi__tab_selected_holo = 1827;
        public static final int vpi__tab_selected_pressed_holo = 1828;
        public static final int vpi__tab_unselected_focused_holo = 1829;
        public static final int vpi__tab_unselected_holo = 1830;
        public static final int vpi__tab_unselected_pressed_holo = 1831;
        public static final int white_bg = 1832;
        public static final int white_radius = 1833;
        public static final int white_unpressed_light_blue_pressed = 1834;
        public static final int workout_summary_carousel = 1835;
        public static final int workout_summary_photo = 1836;
        public static final int youtube_icon = 1837;
        /**
         * 1838 is the last drawable, and id starts at 1839.
         */
        public static final int youtube_logo = 1838;
    }

    /**
     * bool holds 23 values, 704 to 726, between attr's last value 703 and color's first value 727.
     */
    public static final class bool {
        /**
         * abc_action_bar_embed_tabs (704) precedes its _pre_jb form (705) because it is its
         * prefix.
         */
        public static final int abc_action_bar_embed_tabs = 704;
        public static final int abc_action_bar_embed_tabs_pre_jb = 705;
        public static final int abc_action_bar_expanded_action_views_exclusive = 706;
        public static final int abc_allow_stacked_button_bar = 707;
        public static final int abc_config_actionMenuItemAllCaps = 708;
        public static final int abc_config_allowActionMenuItemTextWithIcon = 709;
        public static final int abc_config_closeDialogWhenTouchOutside = 710;
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 711;
        public static final int allow_purchases = 712;
        public static final int default_circle_indicator_centered = 713;
        public static final int default_circle_indicator_snap = 714;
        public static final int default_line_indicator_centered = 715;
        public static final int default_title_indicator_selected_bold = 716;
        public static final int default_underline_indicator_fades = 717;
        public static final int intercom_composer_fits_system_windows = 718;
        public static final int intercom_composer_keyboard_takes_full_screen_in_landscape = 719;
        public static final int intercom_is_two_pane = 720;
        /**
         * isTablet (721) precedes the is_ names (722, 723) because 'T' (84) sorts before '_' (95).
         */
        public static final int isTablet = 721;
        public static final int is_runnersworld = 722;
        public static final int is_salesforce = 723;
        public static final int mtrl_btn_textappearance_all_caps = 724;
        public static final int show_thermometer = 725;
        public static final int use_crashlytics = 726;
    }

    /**
     * color holds 360 values, 727 to 1086, in one run.
     */
    public static final class color {
        public static final int abc_background_cache_hint_selector_material_dark = 727;
        public static final int abc_background_cache_hint_selector_material_light = 728;
        public static final int abc_btn_colored_borderless_text_material = 729;
        public static final int abc_btn_colored_text_material = 730;
        public static final int abc_color_highlight_material = 731;
        public static final int abc_hint_foreground_material_dark = 732;
        public static final int abc_hint_foreground_material_light = 733;
        public static final int abc_input_method_navigation_guard = 734;
        public static final int abc_primary_text_disable_only_material_dark = 735;
        public static final int abc_primary_text_disable_only_material_light = 736;
        public static final int abc_primary_text_material_dark = 737;
        public static final int abc_primary_text_material_light = 738;
        public static final int abc_search_url_text = 739;
        public static final int abc_search_url_text_normal = 740;
        public static final int abc_search_url_text_pressed = 741;
        public static final int abc_search_url_text_selected = 742;
        public static final int abc_secondary_text_material_dark = 743;
        public static final int abc_secondary_text_material_light = 744;
        public static final int abc_tint_btn_checkable = 745;
        public static final int abc_tint_default = 746;
        public static final int abc_tint_edittext = 747;
        public static final int abc_tint_seek_thumb = 748;
        public static final int abc_tint_spinner = 749;
        public static final int abc_tint_switch_thumb = 750;
        public static final int abc_tint_switch_track = 751;
        public static final int accent_material_dark = 752;
        public static final int accent_material_light = 753;
        public static final int background_floating_material_dark = 754;
        public static final int background_floating_material_light = 755;
        public static final int background_material_dark = 756;
        public static final int background_material_light = 757;
        /**
         * black (758) sits among the b-names, between background_material_light and the
         * bright_foreground names.
         */
        public static final int black = 758;
        public static final int bright_foreground_disabled_material_dark = 759;
        public static final int bright_foreground_disabled_material_light = 760;
        public static final int bright_foreground_inverse_material_dark = 761;
        public static final int bright_foreground_inverse_material_light = 762;
        public static final int bright_foreground_material_dark = 763;
        public static final int bright_foreground_material_light = 764;
        public static final int button_material_dark = 765;
        public static final int button_material_light = 766;
        public static final int button_sharp_corners = 767;
        public static final int cardview_dark_background = 768;
        public static final int cardview_light_background = 769;
        public static final int cardview_shadow_end_color = 770;
        public static final int cardview_shadow_start_color = 771;
        /**
         * colorAccent (772) precedes colorPrimary and colorPrimaryDark (773, 774), and
         * colorPrimary heads its Dark form.
         */
        public static final int colorAccent = 772;
        public static final int colorPrimary = 773;
        public static final int colorPrimaryDark = 774;
        public static final int common_google_signin_btn_text_dark = 775;
        public static final int common_google_signin_btn_text_dark_default = 776;
        public static final int common_google_signin_btn_text_dark_disabled = 777;
        public static final int common_google_signin_btn_text_dark_focused = 778;
        public static final int common_google_signin_btn_text_dark_pressed = 779;
        public static final int common_google_signin_btn_text_light = 780;
        public static final int common_google_signin_btn_text_light_default = 781;
        public static final int common_google_signin_btn_text_light_disabled = 782;
        public static final int common_google_signin_btn_text_light_focused = 783;
        public static final int common_google_signin_btn_text_light_pressed = 784;
        public static final int common_google_signin_btn_tint = 785;
        public static final int default_circle_indicator_fill_color = 786;
        public static final int default_circle_indicator_page_color = 787;
        public static final int default_circle_indicator_stroke_color = 788;
        public static final int default_line_indicator_selected_color = 789;
        public static final int default_line_indicator_unselected_color = 790;
        public static final int default_title_indicator_footer_color = 791;
        public static final int default_title_indicator_selected_color = 792;
        public static final int default_title_indicator_text_color = 793;
        public static final int default_underline_indicator_selected_color = 794;
        public static final int design_bottom_navigation_shadow_color = 795;
        public static final int design_default_color_primary = 796;
        public static final int design_default_color_primary_dark = 797;
        public static final int design_error = 798;
        public static final int design_fab_shadow_end_color = 799;
        public static final int design_fab_shadow_mid_color = 800;
        public static final int design_fab_shadow_start_color = 801;
        public static final int design_fab_stroke_end_inner_color = 802;
        public static final int design_fab_stroke_end_outer_color = 803;
        public static final int design_fab_stroke_top_inner_color = 804;
        public static final int design_fab_stroke_top_outer_color = 805;
        public static final int design_snackbar_background_color = 806;
        public static final int design_textinput_error_color_dark = 807;
        public static final int design_textinput_error_color_light = 808;
        public static final int design_tint_password_toggle = 809;
        public static final int dim_foreground_disabled_material_dark = 810;
        public static final int dim_foreground_disabled_material_light = 811;
        public static final int dim_foreground_material_dark = 812;
        public static final int dim_foreground_material_light = 813;
        public static final int error_color_material_dark = 814;
        public static final int error_color_material_light = 815;
        public static final int following = 816;
        public static final int foreground_material_dark = 817;
        public static final int foreground_material_light = 818;
        public static final int free_workout = 819;
        public static final int free_workout_button_border_pressed = 820;
        public static final int free_workout_button_border_unpressed = 821;
        public static final int free_workout_button_pressed = 822;
        public static final int free_workout_button_unpressed = 823;
        public static final int free_workout_go = 824;
        public static final int free_workout_subtitle_pressed = 825;
        public static final int free_workout_subtitle_unpressed = 826;
        public static final int generic_header = 827;
        public static final int generic_header_light = 828;
        public static final int generic_header_mid = 829;
        public static final int generic_message_background = 830;
        /**
         * The go_button_gradient_ names take 831 to 836: all end names before all start names, and
         * each plain name before its _blue and _orange forms. goals_background_dark (837) follows
         * because '_' sorts before 'a'.
         */
        public static final int go_button_gradient_end = 831;
        public static final int go_button_gradient_end_blue = 832;
        public static final int go_button_gradient_end_orange = 833;
        public static final int go_button_gradient_start = 834;
        public static final int go_button_gradient_start_blue = 835;
        public static final int go_button_gradient_start_orange = 836;
        public static final int goals_background_dark = 837;
        public static final int highlighted_text_material_dark = 838;
        public static final int highlighted_text_material_light = 839;
        public static final int hint_foreground_material_dark = 840;
        public static final int hint_foreground_material_light = 841;
        public static final int intercom_active_state = 842;
        public static final int intercom_admin_block_background = 843;
        public static final int intercom_attribute_collector_error = 844;
        public static final int intercom_attribute_input_hint = 845;
        public static final int intercom_attribute_input_outline = 846;
        public static final int intercom_attribute_input_text = 847;
        public static final int intercom_attribute_selected_background = 848;
        public static final int intercom_away_state = 849;
        public static final int intercom_black = 850;
        public static final int intercom_black_40 = 851;
        public static final int intercom_black_50 = 852;
        public static final int intercom_boolean_attribute_nonselected_text_selector = 853;
        public static final int intercom_boolean_attribute_selected_text_selector = 854;
        public static final int intercom_border_color = 855;
        public static final int intercom_composer_blue = 856;
        public static final int intercom_composer_border = 857;
        public static final int intercom_composer_empty_view_background = 858;
        public static final int intercom_composer_empty_view_subtitle = 859;
        public static final int intercom_composer_empty_view_title = 860;
        public static final int intercom_composer_full_screen_toolbar = 861;
        public static final int intercom_composer_ripple_dark = 862;
        public static final int intercom_composer_semi_transparent_black = 863;
        public static final int intercom_composer_status_bar = 864;
        public static final int intercom_composer_transparent = 865;
        public static final int intercom_composer_transparent_black_lightbox = 866;
        public static final int intercom_composer_white = 867;
        public static final int intercom_container_border = 868;
        public static final int intercom_conversation_card_summary_text = 869;
        public static final int intercom_conversation_event_text_grey = 870;
        public static final int intercom_conversation_rating_text = 871;
        public static final int intercom_conversation_thread_grey = 872;
        public static final int intercom_date_header_text = 873;
        public static final int intercom_date_selected_background = 874;
        public static final int intercom_disabled_button_color = 875;
        public static final int intercom_error_state_empty_avatar = 876;
        public static final int intercom_error_state_title = 877;
        public static final int intercom_full_transparent_full_black = 878;
        public static final int intercom_full_transparent_full_white = 879;
        /**
         * The grey shades in this family take 880 to 886 in name order. This matches numeric order
         * only because every suffix has three digits.
         */
        public static final int intercom_grey_100 = 880;
        public static final int intercom_grey_200 = 881;
        public static final int intercom_grey_400 = 882;
        public static final int intercom_grey_500 = 883;
        public static final int intercom_grey_600 = 884;
        public static final int intercom_grey_700 = 885;
        public static final int intercom_grey_800 = 886;
        public static final int intercom_grey_composer_divider = 887;
        public static final int intercom_image_preview_grey = 888;
        public static final int intercom_inbox_count_background = 889;
        public static final int intercom_input_default_color = 890;
        public static final int intercom_input_text_hint_color = 891;
        public static final int intercom_is_typing_grey = 892;
        public static final int intercom_link_text = 893;
        public static final int intercom_list_divider_grey = 894;
        public static final int intercom_main_blue = 895;
        public static final int intercom_note_grey = 896;
        public static final int intercom_note_tint = 897;
        public static final int intercom_note_title_grey = 898;
        public static final int intercom_reaction_shadow = 899;
        public static final int intercom_search_bg_grey = 900;
        public static final int intercom_search_border_grey = 901;
        public static final int intercom_search_text_grey = 902;
        public static final int intercom_semi_transparent = 903;
        public static final int intercom_semi_transparent_black = 904;
        public static final int intercom_semi_transparent_white = 905;
        public static final int intercom_slate_grey_two = 906;
        public static final int intercom_text_grey = 907;
        public static final int intercom_toolbar_hint = 908;
        public static final int intercom_transparent_black = 909;
        public static final int intercom_transparent_black_lightbox = 910;
        public static final int intercom_transparent_white = 911;
        public static final int intercom_unread_dot = 912;
        public static final int intercom_white = 913;
        public static final int intercom_white_alpha_20 = 914;
        public static final int intercom_white_alpha_97 = 915;
        public static final int linkable_text = 916;
        public static final int linkable_text_secondary = 917;
        public static final int main_menu = 918;
        public static final int main_menu_pressed = 919;
        public static final int main_menu_text_selected = 920;
        public static final int main_menu_text_unselected = 921;
        public static final int main_menu_top = 922;
        public static final int material_blue_grey_800 = 923;
        public static final int material_blue_grey_900 = 924;
        public static final int material_blue_grey_950 = 925;
        public static final int material_deep_teal_200 = 926;
        public static final int material_deep_teal_500 = 927;
        /**
         * material_grey_50 (930) sorts after material_grey_300 (929) because the suffixes are
         * compared as text and '5' sorts after '3'.
         */
        public static final int material_grey_100 = 928;
        public static final int material_grey_300 = 929;
        public static final int material_grey_50 = 930;
        public static final int material_grey_600 = 931;
        public static final int material_grey_800 = 932;
        public static final int material_grey_850 = 933;
        public static final int material_grey_900 = 934;
        public static final int mtrl_bottom_nav_colored_item_tint = 935;
        public static final int mtrl_bottom_nav_item_tint = 936;
        public static final int mtrl_btn_bg_color_disabled = 937;
        public static final int mtrl_btn_bg_color_selector = 938;
        public static final int mtrl_btn_ripple_color = 939;
        public static final int mtrl_btn_stroke_color_selector = 940;
        public static final int mtrl_btn_text_btn_ripple_color = 941;
        public static final int mtrl_btn_text_color_disabled = 942;
        public static final int mtrl_btn_text_color_selector = 943;
        public static final int mtrl_btn_transparent_bg_color = 944;
        public static final int mtrl_chip_background_color = 945;
        public static final int mtrl_chip_close_icon_tint = 946;
        public static final int mtrl_chip_ripple_color = 947;
        public static final int mtrl_chip_text_color = 948;
        public static final int mtrl_fab_ripple_color = 949;
        public static final int mtrl_scrim_color = 950;
        public static final int mtrl_tabs_colored_ripple_color = 951;
        public static final int mtrl_tabs_icon_color_selector = 952;
        public static final int mtrl_tabs_icon_color_selector_colored = 953;
        public static final int mtrl_tabs_legacy_text_color_selector = 954;
        public static final int mtrl_tabs_ripple_color = 955;
        public static final int mtrl_text_btn_text_color_selector = 956;
        public static final int mtrl_textinput_default_box_stroke_color = 957;
        public static final int mtrl_textinput_disabled_color = 958;
        public static final int mtrl_textinput_filled_box_default_background_color = 959;
        public static final int mtrl_textinput_hovered_box_stroke_color = 960;
        /**
         * navigationBarColor (961) follows the mtrl_ names because 'n' sorts after 'm'.
         */
        public static final int navigationBarColor = 961;
        public static final int notification_action_color_filter = 962;
        public static final int notification_icon_bg_color = 963;
        public static final int notification_material_background_media_default_color = 964;
        public static final int notification_unread = 965;
        public static final int payment_button = 966;
        public static final int payment_button_pressed = 967;
        public static final int pending_follow = 968;
        public static final int personal_stat_icon = 969;
        public static final int personal_stat_icon_challenges = 970;
        public static final int primary_dark_material_dark = 971;
        public static final int primary_dark_material_light = 972;
        public static final int primary_material_dark = 973;
        public static final int primary_material_light = 974;
        public static final int primary_text_default_material_dark = 975;
        public static final int primary_text_default_material_light = 976;
        public static final int primary_text_disabled_material_dark = 977;
        public static final int primary_text_disabled_material_light = 978;
        public static final int profile_athlete_type = 979;
        public static final int push_notification_icon_bg_color = 980;
        public static final int ripple_material_dark = 981;
        public static final int ripple_material_light = 982;
        public static final int runcoach_blue_highlight = 983;
        public static final int runcoach_dark_blue = 984;
        public static final int runcoach_dark_gray = 985;
        public static final int runcoach_dark_orange = 986;
        public static final int runcoach_darker_blue = 987;
        public static final int runcoach_gradient_bottom = 988;
        public static final int runcoach_gradient_top = 989;
        public static final int runcoach_green = 990;
        public static final int runcoach_green_highlight = 991;
        public static final int runcoach_light_blue = 992;
        public static final int runcoach_light_gray = 993;
        public static final int runcoach_light_gray_eee = 994;
        public static final int runcoach_lighter_gray = 995;
        public static final int runcoach_mid_blue = 996;
        public static final int runcoach_mid_gray = 997;
        public static final int runcoach_mid_light_gray = 998;
        public static final int runcoach_orange = 999;
        public static final int runcoach_orange_highlight = 1000;
        public static final int runcoach_red = 1001;
        public static final int runcoach_very_light_gray = 1002;
        public static final int secondary_text_default_material_dark = 1003;
        public static final int secondary_text_default_material_light = 1004;
        public static final int secondary_text_disabled_material_dark = 1005;
        public static final int secondary_text_disabled_material_light = 1006;
        public static final int share_overlay_gradient_end = 1007;
        public static final int share_overlay_gradient_start = 1008;
        public static final int skip_button = 1009;
        public static final int skip_button_pressed = 1010;
        public static final int summary_rating = 1011;
        public static final int switch_thumb_disabled_material_dark = 1012;
        public static final int switch_thumb_disabled_material_light = 1013;
        public static final int switch_thumb_material_dark = 1014;
        public static final int switch_thumb_material_light = 1015;
        public static final int switch_thumb_normal_material_dark = 1016;
        public static final int switch_thumb_normal_material_light = 1017;
        public static final int tapped_background = 1018;
        /**
         * textColorPrimary (1019) follows tapped_background (1018) because 'e' sorts after 'a'.
         */
        public static final int textColorPrimary = 1019;
        public static final int today_page_assignment_completed = 1020;
        public static final int today_page_assignment_new_goal = 1021;
        public static final int today_page_assignment_workout = 1022;
        public static final int today_page_carat_color = 1023;
        public static final int today_page_circle_page_indicator = 1024;
        public static final int today_page_coach_contact = 1025;
        public static final int today_page_coach_help = 1026;
        public static final int today_page_featured_number = 1027;
        public static final int today_page_i_color = 1028;
        public static final int today_page_meta_label = 1029;
        public static final int today_page_milestone_stat = 1030;
        public static final int today_page_milestone_verb = 1031;
        public static final int today_page_subheader = 1032;
        public static final int tooltip_background_dark = 1033;
        public static final int tooltip_background_light = 1034;
        public static final int track_icon = 1035;
        /**
         * transparent (1036) heads the transparent_black_ and transparent_white_ runs because it
         * is their shared prefix.
         */
        public static final int transparent = 1036;
        public static final int transparent_black_percent_10 = 1037;
        public static final int transparent_black_percent_15 = 1038;
        public static final int transparent_black_percent_20 = 1039;
        public static final int transparent_black_percent_25 = 1040;
        public static final int transparent_black_percent_30 = 1041;
        public static final int transparent_black_percent_35 = 1042;
        public static final int transparent_black_percent_40 = 1043;
        public static final int transparent_black_percent_45 = 1044;
        /**
         * transparent_black_percent_5 (1045) sits between _45 (1044) and _50 (1046) because the
         * suffixes compare as text.
         */
        public static final int transparent_black_percent_5 = 1045;
        public static final int transparent_black_percent_50 = 1046;
        public static final int transparent_black_percent_55 = 1047;
        public static final int transparent_black_percent_60 = 1048;
        public static final int transparent_black_percent_65 = 1049;
        public static final int transparent_black_percent_70 = 1050;
        public static final int transparent_black_percent_75 = 1051;
        public static final int transparent_black_percent_80 = 1052;
        public static final int transparent_black_percent_85 = 1053;
        public static final int transparent_black_percent_90 = 1054;
        public static final int transparent_black_percent_95 = 1055;
        public static final int transparent_white_percent_10 = 1056;
        public static final int transparent_white_percent_15 = 1057;
        public static final int transparent_white_percent_20 = 1058;
        public static final int transparent_white_percent_25 = 1059;
        public static final int transparent_white_percent_30 = 1060;
        public static final int transparent_white_percent_35 = 1061;
        public static final int transparent_white_percent_40 = 1062;
        public static final int transparent_white_percent_45 = 1063;
        /**
         * transparent_white_percent_5 (1064) sits between _45 and _50 for the same reason.
         */
        public static final int transparent_white_percent_5 = 1064;
        public static final int transparent_white_percent_50 = 1065;
        public static final int transparent_white_percent_55 = 1066;
        public static final int transparent_white_percent_60 = 1067;
        public static final int transparent_white_percent_65 = 1068;
        public static final int transparent_white_percent_70 = 1069;
        public static final int transparent_white_percent_75 = 1070;
        public static final int transparent_white_percent_80 = 1071;
        public static final int transparent_white_percent_85 = 1072;
        public static final int transparent_white_percent_90 = 1073;
        public static final int transparent_white_percent_95 = 1074;
        /**
         * The vpi__ colors take 1075 to 1084, with the background names first and dark_theme and
         * light_theme last.
         */
        public static final int vpi__background_holo_dark = 1075;
        public static final int vpi__background_holo_light = 1076;
        public static final int vpi__bright_foreground_disabled_holo_dark = 1077;
        public static final int vpi__bright_foreground_disabled_holo_light = 1078;
        public static final int vpi__bright_foreground_holo_dark = 1079;
        public static final int vpi__bright_foreground_holo_light = 1080;
        public static final int vpi__bright_foreground_inverse_holo_dark = 1081;
        public static final int vpi__bright_foreground_inverse_holo_light = 1082;
        public static final int vpi__dark_theme = 1083;
        public static final int vpi__light_theme = 1084;
        public static final int white = 1085;
        /**
         * windowBackground (1086) is the highest color value.
         */
        public static final int windowBackground = 1086;
    }

    /**
     * attr starts at 55, directly after array's last value 54, and ends at 703, just below bool's
     * 704. Its names carry no group prefix, and its values differ from the styleable constants
     * that reuse them.
     */
    public static final class attr {
        public static final int actionBarDivider = 55;
        public static final int actionBarItemBackground = 56;
        public static final int actionBarPopupTheme = 57;
        public static final int actionBarSize = 58;
        public static final int actionBarSplitStyle = 59;
        public static final int actionBarStyle = 60;
        public static final int actionBarTabBarStyle = 61;
        public static final int actionBarTabStyle = 62;
        public static final int actionBarTabTextStyle = 63;
        public static final int actionBarTheme = 64;
        public static final int actionBarWidgetTheme = 65;
        public static final int actionButtonStyle = 66;
        public static final int actionDropDownStyle = 67;
        public static final int actionLayout = 68;
        public static final int actionMenuTextAppearance = 69;
        public static final int actionMenuTextColor = 70;
        public static final int actionModeBackground = 71;
        public static final int actionModeCloseButtonStyle = 72;
        public static final int actionModeCloseDrawable = 73;
        public static final int actionModeCopyDrawable = 74;
        public static final int actionModeCutDrawable = 75;
        public static final int actionModeFindDrawable = 76;
        public static final int actionModePasteDrawable = 77;
        public static final int actionModePopupWindowStyle = 78;
        public static final int actionModeSelectAllDrawable = 79;
        public static final int actionModeShareDrawable = 80;
        public static final int actionModeSplitBackground = 81;
        public static final int actionModeStyle = 82;
        public static final int actionModeWebSearchDrawable = 83;
        public static final int actionOverflowButtonStyle = 84;
        public static final int actionOverflowMenuStyle = 85;
        public static final int actionProviderClass = 86;
        public static final int actionViewClass = 87;
        /**
         * activeStateSize (88) here differs from AuthorAvatarView_activeStateSize (4654) in
         * styleable.
         */
        public static final int activeStateSize = 88;
        public static final int activityChooserViewStyle = 89;
        public static final int alertDialogButtonGroupStyle = 90;
        public static final int alertDialogCenterButtons = 91;
        public static final int alertDialogStyle = 92;
        public static final int alertDialogTheme = 93;
        public static final int alignContent = 94;
        public static final int alignItems = 95;
        public static final int allowStacking = 96;
        /**
         * alpha (97) precedes alphabeticModifiers (98) because it is its prefix.
         */
        public static final int alpha = 97;
        public static final int alphabeticModifiers = 98;
        public static final int ambientEnabled = 99;
        public static final int arrowHeadLength = 100;
        public static final int arrowShaftLength = 101;
        public static final int autoCompleteTextViewStyle = 102;
        public static final int autoSizeMaxTextSize = 103;
        public static final int autoSizeMinTextSize = 104;
        public static final int autoSizePresetSizes = 105;
        public static final int autoSizeStepGranularity = 106;
        public static final int autoSizeTextType = 107;
        public static final int avatarSize = 108;
        /**
         * background (109) heads backgroundSplit, backgroundStacked, backgroundTint and
         * backgroundTintMode (110 to 113).
         */
        public static final int background = 109;
        public static final int backgroundSplit = 110;
        public static final int backgroundStacked = 111;
        public static final int backgroundTint = 112;
        public static final int backgroundTintMode = 113;

        /**
         * textAppearanceHeadline1 to 6 take 618 to 623, and one-digit suffixes keep text order and
         * numeric order together.
         */
        public static final int textAppearanceHeadline1 = 618;
        public static final int textAppearanceHeadline2 = 619;
        public static final int textAppearanceHeadline3 = 620;
        public static final int textAppearanceHeadline4 = 621;
        public static final int textAppearanceHeadline5 = 622;
        public static final int textAppearanceHeadline6 = 623;
        public static final int textAppearanceLargePopupMenu = 624;
        public static final int textAppearanceListItem = 625;
        public static final int textAppearanceListItemSecondary = 626;
        public static final int textAppearanceListItemSmall = 627;
        public static final int textAppearanceOverline = 628;
        public static final int textAppearancePopupMenuHeader = 629;
        public static final int textAppearanceSearchResultSubtitle = 630;
        public static final int textAppearanceSearchResultTitle = 631;
        public static final int textAppearanceSmallPopupMenu = 632;
        public static final int textAppearanceSubtitle1 = 633;
        public static final int textAppearanceSubtitle2 = 634;
        public static final int textColorAlertDialogListItem = 635;
        /**
         * attr.textColorError (636) differs from DesignTheme_textColorError (4934) in styleable.
         */
        public static final int textColorError = 636;
        public static final int textColorSearchUrl = 637;
        public static final int textEndPadding = 638;
        public static final int textInputStyle = 639;
        public static final int textStartPadding = 640;
        /**
         * attr.theme (641) differs from both View_theme (5472) and View_android_theme (5469).
         */
        public static final int theme = 641;
        public static final int thickness = 642;
        public static final int thumbTextPadding = 643;
        public static final int thumbTint = 644;
        public static final int thumbTintMode = 645;
        public static final int tickMark = 646;
        public static final int tickMarkTint = 647;
        public static final int tickMarkTintMode = 648;
        public static final int tint = 649;
        public static final int tintMode = 650;
        public static final int title = 651;
        public static final int titleEnabled = 652;
        public static final int titleMargin = 653;
        public static final int titleMarginBottom = 654;
        public static final int titleMarginEnd = 655;
        public static final int titleMarginStart = 656;
        public static final int titleMarginTop = 657;
        /**
         * titleMargins (658) follows titleMarginTop (657) because 'T' sorts before 's', the same
         * order Toolbar uses at 5459 and 5460.
         */
        public static final int titleMargins = 658;
        public static final int titlePadding = 659;
        public static final int titleTextAppearance = 660;
        public static final int titleTextColor = 661;
        public static final int titleTextStyle = 662;
        public static final int toolbarId = 663;
        public static final int toolbarNavigationButtonStyle = 664;
        public static final int toolbarStyle = 665;
        public static final int tooltipForegroundColor = 666;
        public static final int tooltipFrameBackground = 667;
        public static final int tooltipText = 668;
        public static final int topPadding = 669;
        public static final int track = 670;
        public static final int trackTint = 671;
        public static final int trackTintMode = 672;
        public static final int ttcIndex = 673;
        public static final int uiCompass = 674;
        public static final int uiMapToolbar = 675;
        public static final int uiRotateGestures = 676;
        public static final int uiScrollGestures = 677;
        public static final int uiScrollGesturesDuringRotateOrZoom = 678;
        public static final int uiTiltGestures = 679;
        public static final int uiZoomControls = 680;
        public static final int uiZoomGestures = 681;
        public static final int unselectedColor = 682;
        public static final int useCompatPadding = 683;
        public static final int useViewLifecycle = 684;
        public static final int viewInflaterClass = 685;
        public static final int voiceIcon = 686;
        public static final int vpiCirclePageIndicatorStyle = 687;
        public static final int vpiIconPageIndicatorStyle = 688;
        public static final int vpiLinePageIndicatorStyle = 689;
        public static final int vpiTabPageIndicatorStyle = 690;
        public static final int vpiTitlePageIndicatorStyle = 691;
        public static final int vpiUnderlinePageIndicatorStyle = 692;
        /**
         * The window names take 693 to 702 in name order, matching the order of AppCompatTheme's
         * window names, which sit 3951 higher.
         */
        public static final int windowActionBar = 693;
        public static final int windowActionBarOverlay = 694;
        public static final int windowActionModeOverlay = 695;
        public static final int windowFixedHeightMajor = 696;
        public static final int windowFixedHeightMinor = 697;
        public static final int windowFixedWidthMajor = 698;
        public static final int windowFixedWidthMinor = 699;
        public static final int windowMinWidthMajor = 700;
        public static final int windowMinWidthMinor = 701;
        public static final int windowNoTitle = 702;
        /**
         * zOrderOnTop (703) is the last attr, differs from MapAttrs_zOrderOnTop (5067), and is
         * followed by bool at 704.
         */
        public static final int zOrderOnTop = 703;
    }

    /**
     * anim holds the lowest values in R2, 1 to 50, in one run in name order.
     */
    public static final class anim {
        public static final int abc_fade_in = 1;
        public static final int abc_fade_out = 2;
        public static final int abc_grow_fade_in_from_bottom = 3;
        public static final int abc_popup_enter = 4;
        public static final int abc_popup_exit = 5;
        public static final int abc_shrink_fade_out_from_bottom = 6;
        public static final int abc_slide_in_bottom = 7;
        public static final int abc_slide_in_top = 8;
        public static final int abc_slide_out_bottom = 9;
        public static final int abc_slide_out_top = 10;
        public static final int abc_tooltip_enter = 11;
        public static final int abc_tooltip_exit = 12;
        /**
         * The card_flip_ animations take 13 to 16, left before right and in before out.
         */
        public static final int card_flip_left_in = 13;
        public static final int card_flip_left_out = 14;
        public static final int card_flip_right_in = 15;
        public static final int card_flip_right_out = 16;
        public static final int design_appbar_state_list_animator = 17;
        public static final int design_bottom_sheet_slide_in = 18;
        public static final int design_bottom_sheet_slide_out = 19;
        public static final int design_fab_in = 20;
        public static final int design_fab_out = 21;
        public static final int design_snackbar_in = 22;
        public static final int design_snackbar_out = 23;
        /**
         * fade_in (24) and fade_out (25) differ from abc_fade_in (1) and support_fade_in (47)
         * despite the shared suffix.
         */
        public static final int fade_in = 24;
        public static final int fade_out = 25;
        public static final int intercom_accelerate_interpolator = 26;
        public static final int intercom_composer_slide_down = 27;
        public static final int intercom_composer_slide_up = 28;
        public static final int intercom_composer_stay = 29;
        public static final int intercom_conversation_slide_in = 30;
        public static final int intercom_home_card_slide_in = 31;
        public static final int intercom_home_header_slide_in = 32;
        public static final int intercom_home_layout_animator = 33;
        public static final int intercom_inbox_layout_animator = 34;
        public static final int intercom_inbox_slide_in = 35;
        public static final int intercom_profile_slide_in = 36;
        public static final int intercom_video_slide_out_down = 37;
        public static final int intercom_video_slide_up_in = 38;
        /**
         * push_left_in to push_right_out (39 to 42) keep left before right and in before out.
         */
        public static final int push_left_in = 39;
        public static final int push_left_out = 40;
        public static final int push_right_in = 41;
        public static final int push_right_out = 42;
        public static final int slide_bottom_down = 43;
        public static final int slide_bottom_up = 44;
        public static final int slide_top_down = 45;
        public static final int slide_top_up = 46;
        public static final int support_fade_in = 47;
        public static final int support_fade_out = 48;
        public static final int top_in = 49;
        public static final int top_out = 50;
    }

    /**
     * array holds 51 to 54, between anim's 50 and attr's 55.
     */
    public static final class array {
        public static final int calendar_adjust_schedule_options = 51;
        public static final int edit_profile_photo_dialog_options = 52;
        public static final int workout_summary_photo_options = 53;
        /**
         * workout_summary_photo_options_no_delete (54) follows workout_summary_photo_options (53)
         * because the shorter name is its prefix.
         */
        public static final int workout_summary_photo_options_no_delete = 54;
    }
}
