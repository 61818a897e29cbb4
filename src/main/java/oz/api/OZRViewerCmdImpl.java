package oz.api;

/**
 * 보고서에 대한 전반적인 컨트롤을 위한 함수들의 네이티브 구현입니다.
 *
 */
public class OZRViewerCmdImpl extends OZRViewerCmd {
	/**
	 * 차트에 대한 스타일을 일괄 적용합니다.
	 * 
	 * @param strChartStyleName
	 *            차트 스타일 명
	 */
	public native boolean SetChartStyle(String strChartStyleName);

	/**
	 * 인자로 지정한 URL에 대한 접속을 시도합니다.
	 * 
	 * @param strUrl
	 *            접근하고자하는 URL
	 * @param flags
	 *            접속 옵션
	 */
	public native boolean PingOZServer(String strUrl,
			int flags);

	/**
	 * 인자로 지정한 URL에 대한 접속을 시도합니다. 접속 옵션은 -1로 전달됩니다.
	 * 
	 * @param strUrl
	 *            접근하고자하는 URL
	 */
	public boolean PingOZServer(String strUrl) {
		return PingOZServer(strUrl, -1);
	}

	/**
	 * 전역변수(Global Variable)의 값을 가져옵니다. 버퍼 위치는 0으로 전달됩니다.
	 * 
	 * @param strVarName
	 *            전역변수의 이름
	 */
	public Object GetGlobal(String strVarName) {
		return GetGlobal(strVarName, 0);
	}

	/**
	 * 전역변수(Global Variable)의 값을 가져옵니다.
	 * 
	 * @param strVarName
	 *            전역변수의 이름
	 * @param nBupyo
	 *            버퍼의 위치
	 */
	public native Object GetGlobal(String strVarName,
			int nBupyo);

	/**
	 * 전역변수(Global Variable)에 사용자가 값을 설정할 수 있습니다. 버퍼 위치는 0으로 전달됩니다.
	 * 
	 * @param strVarName
	 *            전역변수의 이름
	 * @param varValue
	 *            변경할 값
	 */
	public boolean SetGlobal(String strVarName,
			Object varValue) {
		return SetGlobal(strVarName, varValue, 0);
	}

	/**
	 * 전역변수(Global Variable)에 사용자가 값을 설정할 수 있습니다. 값의 타입에 따라 정수, 실수, 문자열,
	 * 논리값 설정 함수로 나누어 전달합니다.
	 * 
	 * @param strVarName
	 *            전역변수의 이름
	 * @param varValue
	 *            변경할 값
	 * @param nBupyo
	 *            설정할 버퍼의 위치
	 */
	public boolean SetGlobal(String strVarName, Object varValue,
			int nBupyo) {
		// Dispatch is by runtime type. Null and any other type, such as Character or BigDecimal,
		// fall through to the last branch and return false without reaching native code.
		if ((varValue instanceof Integer) || (varValue instanceof Short)
				|| (varValue instanceof Byte)) {
			// Short and Byte widen to int without loss.
			return SetGlobalI(strVarName, ((Number) varValue).intValue(),
					nBupyo);
		} else if ((varValue instanceof Float)
				|| (varValue instanceof Double) || (varValue instanceof Long)) {
			// Long goes through the double setter, so values above 2^53 (9007199254740992) may not
			// be stored exactly.
			return SetGlobalD(strVarName, ((Number) varValue).doubleValue(),
					nBupyo);
		} else if (varValue instanceof String) {
			return SetGlobalS(strVarName, varValue == null ? null : varValue
					.toString(), nBupyo);
		} else if (varValue instanceof Boolean) {
			return SetGlobalB(strVarName, ((Boolean) varValue).booleanValue(),
					nBupyo);
		} else {
			return false; // value type error
		}
	}

	/**
	 * These are the typed setters SetGlobal dispatches to. Calling one directly skips the type
	 * check and the false-on-unknown-type result.
	 */
	public native boolean SetGlobalB(String strVarName, boolean varValue,
			int nBupyo);

	public native boolean SetGlobalI(String strVarName, int varValue,
			int nBupyo);

	public native boolean SetGlobalD(String strVarName, double varValue,
			int nBupyo);

	public native boolean SetGlobalS(String strVarName, String varValue,
			int nBupyo);

	/**
	 * 보고서 문서의 제목을 반환합니다.
	 */
	public native String GetTitle();

	/**
	 * 보고서의 용지 너비를 반환합니다.
	 */
	public native float GetPaperWidth();

	/**
	 * 보고서의 용지 높이를 반환합니다.
	 */
	public native float GetPaperHeight();
}
