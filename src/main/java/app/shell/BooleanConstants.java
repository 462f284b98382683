package app.shell;

/**
 * Each constant names an earlier one, so every field holds Boolean.TRUE or Boolean.FALSE and
 * compares by identity with ==. A name used before its declaration will not compile.
 */
public final class BooleanConstants
{
	public static final Boolean BOOL_001 = Boolean.TRUE;
	public static final Boolean BOOL_002 = Boolean.FALSE;
	
	/**
	 * 003 to 008 follow 001 and are all TRUE.
	 */
	public static final Boolean BOOL_003 = BOOL_001;
	public static final Boolean BOOL_004 = BOOL_003;
	public static final Boolean BOOL_005 = BOOL_004;
	public static final Boolean BOOL_006 = BOOL_005;
	public static final Boolean BOOL_007 = BOOL_006;
	public static final Boolean BOOL_008 = BOOL_007;
	
	/**
	 * 009 to 011 are FALSE; 012 picks up 008 and is TRUE.
	 */
	public static final Boolean BOOL_009 = BOOL_002;
	public static final Boolean BOOL_010 = BOOL_009;
	public static final Boolean BOOL_011 = BOOL_010;
	public static final Boolean BOOL_012 = BOOL_008;
	
	/**
	 * 013 to 017 and 020 are TRUE; 018, 019 and 021 are FALSE.
	 */
	public static final Boolean BOOL_013 = BOOL_012;
	public static final Boolean BOOL_014 = BOOL_013;
	public static final Boolean BOOL_015 = BOOL_014;
	public static final Boolean BOOL_016 = BOOL_015;
	public static final Boolean BOOL_017 = BOOL_016;
	
	public static final Boolean BOOL_018 = BOOL_011;
	public static final Boolean BOOL_019 = BOOL_018;
	public static final Boolean BOOL_020 = BOOL_017;
	public static final Boolean BOOL_021 = BOOL_019;
	
	/**
	 * 022, 023 and 027 to 030 are FALSE; 024 to 026 are TRUE.
	 */
	public static final Boolean BOOL_022 = BOOL_021;
	public static final Boolean BOOL_023 = BOOL_022;
	public static final Boolean BOOL_024 = BOOL_020;
	public static final Boolean BOOL_025 = BOOL_024;
	public static final Boolean BOOL_026 = BOOL_025;
	
	public static final Boolean BOOL_027 = BOOL_023;
	public static final Boolean BOOL_028 = BOOL_027;
	public static final Boolean BOOL_029 = BOOL_028;
	public static final Boolean BOOL_030 = BOOL_029;
	
	/**
	 * 031, 032 and 042 are TRUE; 033 to 041 and 043 to 049 are FALSE.
	 */
	public static final Boolean BOOL_031 = BOOL_026;
	public static final Boolean BOOL_032 = BOOL_031;
	public static final Boolean BOOL_033 = BOOL_030;
	public static final Boolean BOOL_034 = BOOL_033;
	
	public static final Boolean BOOL_035 = BOOL_034;
	public static final Boolean BOOL_036 = BOOL_035;
	public static final Boolean BOOL_037 = BOOL_036;
	public static final Boolean BOOL_038 = BOOL_037;
	public static final Boolean BOOL_039 = BOOL_038;
	public static final Boolean BOOL_040 = BOOL_039;
	public static final Boolean BOOL_041 = BOOL_040;
	public static final Boolean BOOL_042 = BOOL_032;
	public static final Boolean BOOL_043 = BOOL_041;

	public static final Boolean BOOL_044 = BOOL_043;
	public static final Boolean BOOL_045 = BOOL_044;
	public static final Boolean BOOL_046 = BOOL_045;
	public static final Boolean BOOL_047 = BOOL_046;
	public static final Boolean BOOL_048 = BOOL_047;
	public static final Boolean BOOL_049 = BOOL_048;
	
	/**
	 * 050 and 056 to 060 are TRUE; 051 to 055 and 061 are FALSE.
	 */
	public static final Boolean BOOL_050 = BOOL_042;
	public static final Boolean BOOL_051 = BOOL_049;
	public static final Boolean BOOL_052 = BOOL_051;
	public static final Boolean BOOL_053 = BOOL_052;
	public static final Boolean BOOL_054 = BOOL_053;
	public static final Boolean BOOL_055 = BOOL_054;

	public static final Boolean BOOL_056 = BOOL_050;
	public static final Boolean BOOL_057 = BOOL_056;
	public static final Boolean BOOL_058 = BOOL_057;
	public static final Boolean BOOL_059 = BOOL_058;
	public static final Boolean BOOL_060 = BOOL_059;
	public static final Boolean BOOL_061 = BOOL_055;

	/**
	 * 062 to 064, 066, 074, 077 and 078 are TRUE; 065, 067 to 073, 075 and 076 are FALSE.
	 */
	public static final Boolean BOOL_062 = BOOL_060;
	public static final Boolean BOOL_063 = BOOL_062;
	public static final Boolean BOOL_064 = BOOL_063;
	public static final Boolean BOOL_065 = BOOL_061;

	public static final Boolean BOOL_066 = BOOL_064;
	public static final Boolean BOOL_067 = BOOL_065;
	public static final Boolean BOOL_068 = BOOL_067;
	public static final Boolean BOOL_069 = BOOL_068;
	public static final Boolean BOOL_070 = BOOL_069;
	public static final Boolean BOOL_071 = BOOL_070;
	public static final Boolean BOOL_072 = BOOL_071;
	public static final Boolean BOOL_073 = BOOL_072;

	public static final Boolean BOOL_074 = BOOL_066;
	public static final Boolean BOOL_075 = BOOL_073;
	public static final Boolean BOOL_076 = BOOL_075;
	public static final Boolean BOOL_077 = BOOL_074;
	public static final Boolean BOOL_078 = BOOL_077;
	/**
	 * 079 to 082 and 084 to 088 are FALSE; 083 is TRUE.
	 */
	public static final Boolean BOOL_079 = BOOL_076;
	public static final Boolean BOOL_080 = BOOL_079;
	public static final Boolean BOOL_081 = BOOL_080;
	public static final Boolean BOOL_082 = BOOL_081;

	public static final Boolean BOOL_083 = BOOL_078;
	public static final Boolean BOOL_084 = BOOL_082;
	public static final Boolean BOOL_085 = BOOL_084;
	public static final Boolean BOOL_086 = BOOL_085;
	public static final Boolean BOOL_087 = BOOL_086;
	public static final Boolean BOOL_088 = BOOL_087;

	/**
	 * 089 to 091, 093, 094 and 099 to 101 are TRUE; 092 and 095 to 098 are FALSE.
	 */
	public static final Boolean BOOL_089 = BOOL_083;
	public static final Boolean BOOL_090 = BOOL_089;
	public static final Boolean BOOL_091 = BOOL_090;
	public static final Boolean BOOL_092 = BOOL_088;
	public static final Boolean BOOL_093 = BOOL_091;
	public static final Boolean BOOL_094 = BOOL_093;
	public static final Boolean BOOL_095 = BOOL_092;
	public static final Boolean BOOL_096 = BOOL_095;
	public static final Boolean BOOL_097 = BOOL_096;
	public static final Boolean BOOL_098 = BOOL_097;
	public static final Boolean BOOL_099 = BOOL_094;
	public static final Boolean BOOL_100 = BOOL_099;
	public static final Boolean BOOL_101 = BOOL_100;

	/**
	 * 105 and 109 to 111 are TRUE; 102 to 104 and 106 to 108 are FALSE.
	 */
	public static final Boolean BOOL_102 = BOOL_098;
	public static final Boolean BOOL_103 = BOOL_102;
	public static final Boolean BOOL_104 = BOOL_103;
	public static final Boolean BOOL_105 = BOOL_101;
	public static final Boolean BOOL_106 = BOOL_104;
	public static final Boolean BOOL_107 = BOOL_106;
	public static final Boolean BOOL_108 = BOOL_107;
	public static final Boolean BOOL_109 = BOOL_105;
	public static final Boolean BOOL_110 = BOOL_109;
	
	public static final Boolean BOOL_111 = BOOL_110;

	/*
	 * Named flags: the built-in defaults of the switches the library reads (most can be
	 * overridden by a preference of the same meaning).
	 */
	public static final Boolean REQUEST_PHONE_PERMISSIONS = Boolean.TRUE;
	public static final Boolean REQUEST_CONTACT_PERMISSIONS = Boolean.TRUE;
	public static final Boolean REQUEST_SMS_PERMISSIONS = Boolean.FALSE;
	public static final Boolean ENABLE_B2B_PERMISSIONS = Boolean.FALSE;
	public static final Boolean USE_LIBRARY_PREFERENCES = Boolean.FALSE;
	public static final Boolean FINISH_ON_OUTSIDE_WEBVIEW_CLICK = Boolean.TRUE;
	public static final Boolean USE_JOB_FOR_RECEIVER = Boolean.FALSE;
	public static final Boolean USE_JOB_FOR_NEW_OUTGOING_CALL = Boolean.FALSE;
	public static final Boolean STOP_POSTING_NOTIFICATION_ON_XIAOMI_CRS_DEFAULT = Boolean.FALSE;
	public static final Boolean STOP_POSTING_NOTIFICATION_ON_ANDROID_15 = Boolean.FALSE;
	public static final Boolean DEFAULT_STOP_POSTING_INCENTIVE_NOTIFICATION = Boolean.FALSE;
	public static final Boolean DEFAULT_USE_INCENTIVE_NOTIFICATION_IN_OUTGOING_CALL = Boolean.FALSE;
	/** Both read the preference "DMA_USE_PROFILES_FROM_CDN", so they agree. */
	public static final Boolean USE_PROFILES_FROM_CDN = Boolean.TRUE;
	public static final Boolean DEFAULT_USE_PROFILES_FROM_CDN = USE_PROFILES_FROM_CDN;
	/** Both read "dma_do_not_intercept_after_x_calls_within_day", so they agree. */
	public static final Boolean DO_NOT_INTERCEPT_AFTER_X_CALLS_WITHIN_DAY = Boolean.FALSE;
	public static final Boolean DO_NOT_INTERCEPT_AFTER_X_CALLS_DEFAULT = DO_NOT_INTERCEPT_AFTER_X_CALLS_WITHIN_DAY;
	public static final Boolean DEFAULT_USE_CLEAR_TASK_FOR_INCOMING_ACTIVITY = Boolean.FALSE;
	public static final Boolean DEFAULT_DO_NOT_USE_INCOMING_RECEIVER = Boolean.FALSE;
	public static final Boolean COLLECT_EMERGENCY_NUMBERS = Boolean.TRUE;
	public static final Boolean SHOULD_BLOCK_INCOMING_CALLS = Boolean.TRUE;
	public static final Boolean SHOULD_PROCESS_OUTGOING_FILE = Boolean.TRUE;
	public static final Boolean USE_BINARY_SEARCH_FAILED_BLOCK = Boolean.FALSE;
	public static final Boolean USE_BINARY_SEARCH_FAILED_BLOCK_OUTGOING = Boolean.FALSE;
	public static final Boolean IS_BINARY_SEARCH_BLOCKED = Boolean.FALSE;
	public static final Boolean IS_BINARY_SEARCH_BLOCKED_OUTGOING = Boolean.FALSE;
	public static final Boolean USE_PRE_BINARY_SEARCH_OPTIN_CHECK = Boolean.FALSE;
	/** The Brazil number switch, the one NumberInfo reads as BOOL_083. */
	public static final Boolean HANDLE_BRAZIL_NUMBERS = BOOL_083;
	public static final Boolean CHECK_WITH_DDD_BRAZIL = Boolean.FALSE;
	public static final Boolean DENY_INTERCEPTION_WHEN_NO_CALL_LOG = Boolean.FALSE;
	public static final Boolean SKIP_INTERCEPTION_IN_ROAMING = Boolean.FALSE;
	public static final Boolean DO_NOT_INTERCEPT_WITH_NO_INTERNET = Boolean.FALSE;
	public static final Boolean CONTINUE_CALL_IGNORE_ANY_NUMBER = Boolean.FALSE;
	public static final Boolean USE_MASK_FOR_INCOMING_INTERCEPT = Boolean.FALSE;
	public static final Boolean CHECK_SIM_BASED_PHONE_NUMBER = Boolean.FALSE;
	public static final Boolean ENABLE_APP_TO_APP_COMMUNICATION = Boolean.TRUE;
	public static final Boolean USE_IGNORE_INTERCEPT_BASED_USER_PN = Boolean.FALSE;
	public static final Boolean DONT_INTERCEPT_AFTER_CONTINUE_CALL = Boolean.FALSE;
	public static final Boolean CLEAR_COUNTERS_IF_TIME_NOT_PASS = Boolean.FALSE;
	public static final Boolean CSS_HAS_INCOMING_PRIORITY = Boolean.FALSE;
}
