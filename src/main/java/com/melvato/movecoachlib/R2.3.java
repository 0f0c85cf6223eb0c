package com.melvato.movecoachlib;

/**
 * Every field in both nested classes is a static final int set from a literal, so each is a
 * compile-time constant. Classes that read one copy its value into their own class file when they
 * are compiled. A changed number therefore reaches a caller only after that caller is recompiled,
 * while renaming or removing a field breaks callers at compile time.
 */
public final class R2 {
  /**
   * Constants are numbered in one unbroken run from 5452 to 5492, giving 41 fields, each one above
   * the previous. Keep values unique within this class, because code that switches on them cannot
   * have two case labels with the same value.
   */
  public static final class styleable {
    /**
     * Lowest value in this class. It sits above the highest value in style (4127), so the two runs
     * do not overlap, and a number taken from either class names exactly one field across both.
     */
    public static final int Toolbar_subtitleTextAppearance = 5452;

    public static final int Toolbar_subtitleTextColor = 5453;

    public static final int Toolbar_title = 5454;

    public static final int Toolbar_titleMargin = 5455;

    public static final int Toolbar_titleMarginBottom = 5456;

    public static final int Toolbar_titleMarginEnd = 5457;

    public static final int Toolbar_titleMarginStart = 5458;

    public static final int Toolbar_titleMarginTop = 5459;

    public static final int Toolbar_titleMargins = 5460;

    public static final int Toolbar_titleTextAppearance = 5461;

    public static final int Toolbar_titleTextColor = 5462;

    /**
     * Numbering continues straight on from the previous field (5462 to 5463). An entry inserted
     * anywhere in the run needs either a number outside 5452 to 5492 or a renumbering of the
     * fields after it.
     */
    public static final int UnderlinePageIndicator_android_background = 5463;

    public static final int UnderlinePageIndicator_fadeDelay = 5464;

    public static final int UnderlinePageIndicator_fadeLength = 5465;

    public static final int UnderlinePageIndicator_fades = 5466;

    public static final int UnderlinePageIndicator_selectedColor = 5467;

    public static final int View_android_focusable = 5468;

    public static final int View_android_theme = 5469;

    public static final int View_paddingEnd = 5470;

    public static final int View_paddingStart = 5471;

    public static final int View_theme = 5472;

    public static final int ViewBackgroundHelper_android_background = 5473;

    public static final int ViewBackgroundHelper_backgroundTint = 5474;

    public static final int ViewBackgroundHelper_backgroundTintMode = 5475;

    public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 5476;

    public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 5477;

    public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 5478;

    public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 5479;

    public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 5480;

    public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5481;

    public static final int ViewStubCompat_android_id = 5482;

    public static final int ViewStubCompat_android_inflatedId = 5483;

    public static final int ViewStubCompat_android_layout = 5484;

    public static final int intercom_composer_empty_view_intercom_composer_actionButtonText = 5485;

    public static final int intercom_composer_empty_view_intercom_composer_internalPaddingBottom = 5486;

    public static final int intercom_composer_empty_view_intercom_composer_internalPaddingLeft = 5487;

    public static final int intercom_composer_empty_view_intercom_composer_internalPaddingRight = 5488;

    public static final int intercom_composer_empty_view_intercom_composer_internalPaddingTop = 5489;

    public static final int intercom_composer_empty_view_intercom_composer_subtitleText = 5490;

    public static final int intercom_composer_empty_view_intercom_composer_titleText = 5491;

    /**
     * Highest value in this class, 5492. It equals 5452 + 40, which matches the 41 fields above. A
     * field added past this point that takes 5493 keeps the run unbroken.
     */
    public static final int intercom_composer_square_layout_intercom_composer_measure_type = 5492;
  }

  /**
   * Constants are numbered in one unbroken run from 3876 to 4127, giving 252 fields, each one
   * above the previous. As in styleable, each value is unique within the class, so any of them can
   * serve as a case label or an annotation element value.
   */
  public static final class style {
    /**
     * Lowest value in this class. The whole range 3876 to 4127 lies below styleable's 5452, and
     * the gap between the two runs is 1325 numbers wide.
     */
    public static final int AlertDialog_AppCompat = 3876;

    public static final int AlertDialog_AppCompat_Light = 3877;

    public static final int Animation_AppCompat_Dialog = 3878;

    public static final int Animation_AppCompat_DropDownUp = 3879;

    public static final int Animation_AppCompat_Tooltip = 3880;

    public static final int Animation_Design_BottomSheetDialog = 3881;

    public static final int AppBaseTheme = 3882;

    public static final int AppBaseTheme_AppBarOverlay = 3883;

    public static final int AppBaseTheme_Base = 3884;

    public static final int AppBaseTheme_PopupOverlay = 3885;

    public static final int Base_AlertDialog_AppCompat = 3886;

    public static final int Base_AlertDialog_AppCompat_Light = 3887;

    public static final int Base_Animation_AppCompat_Dialog = 3888;

    public static final int Base_Animation_AppCompat_DropDownUp = 3889;

    public static final int Base_Animation_AppCompat_Tooltip = 3890;

    public static final int Base_CardView = 3891;

    public static final int Base_DialogWindowTitleBackground_AppCompat = 3892;

    public static final int Base_DialogWindowTitle_AppCompat = 3893;

    public static final int Base_TextAppearance_AppCompat = 3894;

    public static final int Base_TextAppearance_AppCompat_Body1 = 3895;

    public static final int Base_TextAppearance_AppCompat_Body2 = 3896;

    public static final int Base_TextAppearance_AppCompat_Button = 3897;

    public static final int Base_TextAppearance_AppCompat_Caption = 3898;

    public static final int Base_TextAppearance_AppCompat_Display1 = 3899;

    public static final int Base_TextAppearance_AppCompat_Display2 = 3900;

    public static final int Base_TextAppearance_AppCompat_Display3 = 3901;

    public static final int Base_TextAppearance_AppCompat_Display4 = 3902;

    public static final int Base_TextAppearance_AppCompat_Headline = 3903;

    public static final int Base_TextAppearance_AppCompat_Inverse = 3904;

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

    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 3939;

    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 3940;

    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 3941;

    public static final int Base_ThemeOverlay_AppCompat = 3942;

    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 3943;

    public static final int Base_ThemeOverlay_AppCompat_Dark = 3944;

    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 3945;

    public static final int Base_ThemeOverlay_AppCompat_Dialog = 3946;

    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 3947;

    public static final int Base_ThemeOverlay_AppCompat_Light = 3948;

    public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 3949;

    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 3950;

    public static final int Base_Theme_AppCompat = 3951;

    public static final int Base_Theme_AppCompat_CompactMenu = 3952;

    public static final int Base_Theme_AppCompat_Dialog = 3953;

    public static final int Base_Theme_AppCompat_DialogWhenLarge = 3954;

    public static final int Base_Theme_AppCompat_Dialog_Alert = 3955;

    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 3956;

    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 3957;

    public static final int Base_Theme_AppCompat_Light = 3958;

    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 3959;

    public static final int Base_Theme_AppCompat_Light_Dialog = 3960;

    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 3961;

    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 3962;

    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 3963;

    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 3964;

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

    /**
     * The count passes 3999 here and goes on to 4000 on the next field. Nothing in the numbering
     * depends on a digit boundary; each field is simply one above the last.
     */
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

    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 4010;

    public static final int Base_V7_Theme_AppCompat = 4011;

    public static final int Base_V7_Theme_AppCompat_Dialog = 4012;

    public static final int Base_V7_Theme_AppCompat_Light = 4013;

    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 4014;

    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 4015;

    public static final int Base_V7_Widget_AppCompat_EditText = 4016;

    public static final int Base_V7_Widget_AppCompat_Toolbar = 4017;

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
     * Numbering keeps climbing by one across the change in name prefix, from 4079 to 4080. The
     * values follow the order of the fields and do not depend on how the names are grouped.
     */
    public static final int CardView = 4080;

    public static final int CardView_Dark = 4081;

    public static final int CardView_Light = 4082;

    public static final int CustomCirclePageIndicator = 4083;

    public static final int Intercom_AttachmentTheme = 4084;

    public static final int Intercom_DatePicker = 4085;

    public static final int Intercom_DatePickerStyle = 4086;

    public static final int Intercom_LightBoxTheme = 4087;

    public static final int Intercom_ModalActivityTheme = 4088;

    public static final int Intercom_NoteTheme = 4089;

    public static final int Intercom_PanelTheme = 4090;

    public static final int Intercom_PostTheme = 4091;

    public static final int Material = 4092;

    public static final int Platform_AppCompat = 4093;

    public static final int Platform_AppCompat_Light = 4094;

    public static final int Platform_MaterialComponents = 4095;

    public static final int Platform_MaterialComponents_Dialog = 4096;

    public static final int Platform_MaterialComponents_Light = 4097;

    public static final int Platform_MaterialComponents_Light_Dialog = 4098;

    public static final int Platform_ThemeOverlay_AppCompat = 4099;

    public static final int Platform_ThemeOverlay_AppCompat_Dark = 4100;

    public static final int Platform_ThemeOverlay_AppCompat_Light = 4101;

    public static final int Platform_V11_AppCompat = 4102;

    public static final int Platform_V11_AppCompat_Light = 4103;

    public static final int Platform_V14_AppCompat = 4104;

    public static final int Platform_V14_AppCompat_Light = 4105;

    public static final int Platform_V21_AppCompat = 4106;

    public static final int Platform_V21_AppCompat_Light = 4107;

    public static final int Platform_V25_AppCompat = 4108;

    public static final int Platform_V25_AppCompat_Light = 4109;

    public static final int Platform_Widget_AppCompat_Spinner = 4110;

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

    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 4121;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 4122;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 4123;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 4124;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 4125;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 4126;

    /**
     * Highest value in this class, 4127. It equals 3876 + 251, which matches the 252 fields above.
     * A field added past this point that takes 4128 keeps the run unbroken and stays below
     * styleable's first value.
     */
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 4127;
  }
}
