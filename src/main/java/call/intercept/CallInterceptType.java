package call.intercept;

/**
 * Unknown codes fall back to BROADCAST_RECEIVER.
 */
public enum CallInterceptType {
	BROADCAST_RECEIVER(1, "BROADCAST_RECEIVER"),
	REDIRECTION_SERVICE(2, "REDIRECTION_SERVICE"),
	SCREENING_SERVICE(3, "SCREENING_SERVICE");

	public final int code;
	public final String typeName;

	/**
	 * Returns the same order as declaration, in a new array on each call.
	 */
	public static CallInterceptType[] getAll() {
		return new CallInterceptType[]{
				BROADCAST_RECEIVER,
				REDIRECTION_SERVICE,
				SCREENING_SERVICE,
		};
	}

	public static CallInterceptType fromCode(int code) {
		for (CallInterceptType interceptType : CallInterceptType.values()) {
			if (interceptType.getCode() == code) return interceptType;
		}
		return BROADCAST_RECEIVER;
	}

	CallInterceptType(int code, String typeName) {
		this.code = code;
		this.typeName = typeName;
	}

	public int getCode() {
		return code;
	}

	public String getName() {
		return typeName;
	}
}
