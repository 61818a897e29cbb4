package oz.api;

/**
 * 보고서에 대한 전반적인 컨트롤을 위한 함수들이 들어 있습니다. OZReportViewer의 Document()를
 * 통해 얻습니다.
 *
 */
abstract public class OZRViewerCmd {
	/**
	 * 차트에 대한 스타일을 일괄 적용합니다.
	 * 
	 * @param strChartStyleName
	 *            차트 스타일 명
	 */
	abstract public boolean SetChartStyle(String strChartStyleName);

	/**
	 * 인자로 지정한 URL에 대한 접속을 시도합니다.
	 * 
	 * @param strUrl
	 *            접근하고자하는 URL
	 */
	abstract public boolean PingOZServer(String strUrl);

	/**
	 * 인자로 지정한 URL에 대한 접속을 시도합니다.
	 * 
	 * @param strUrl
	 *            접근하고자하는 URL
	 * @param flags
	 *            접속 옵션
	 */
	abstract public boolean PingOZServer(String strUrl,
			int flags);

	/**
	 * 전역변수(Global Variable)의 값을 가져옵니다.
	 * 
	 * @param strVarName
	 *            전역변수의 이름
	 */
	abstract public Object GetGlobal(String strVarName);

	/**
	 * 전역변수(Global Variable)의 값을 가져옵니다.
	 * 
	 * @param strVarName
	 *            전역변수의 이름
	 * @param nBupyo
	 *            버퍼의 위치
	 */
	abstract public Object GetGlobal(String strVarName,
			int nBupyo);

	/**
	 * 전역변수(Global Variable)에 사용자가 값을 설정할 수 있습니다.
	 * 
	 * @param strVarName
	 *            전역변수의 이름
	 * @param varValue
	 *            변경할 값
	 */
	abstract public boolean SetGlobal(String strVarName,
			Object varValue);

	/**
	 * 전역변수(Global Variable)에 사용자가 값을 설정할 수 있습니다.
	 * 
	 * @param strVarName
	 *            전역변수의 이름
	 * @param varValue
	 *            변경할 값
	 * @param nBupyo
	 *            설정할 버퍼의 위치
	 */
	abstract public boolean SetGlobal(String strVarName,
			Object varValue, int nBupyo);

	/**
	 * 보고서 문서의 제목을 반환합니다.
	 */
	abstract public String GetTitle();

	/**
	 * 보고서의 용지 너비를 반환합니다.
	 */
	abstract public float GetPaperWidth();

	/**
	 * 보고서의 용지 높이를 반환합니다.
	 */
	abstract public float GetPaperHeight();
}
