package oz.api;

/**
 * Abstract viewer API. The OZReportAPI factory methods build instances as OZReportViewerImpl.
 */
public abstract class OZReportViewer {
	/**
	 * 초기화를 수행하는 함수입니다.
	 */
	abstract protected void initInstance();

	/**
	 * OZReportViewerImpl 객체 소멸 직전 호출하는 함수입니다.
	 */
	abstract public void dispose();

	/**
	 * 보고서를 로드합니다.
	 * 
	 * @param strParam
	 *            보고서 생성 인자
	 * @param sepString
	 *            보고서 생성 인자들을 구분하는 구분자
	 **/
	abstract public void NewReport(String strParam, String sepString);

	/**
	 * 보고서 이벤트를 받아서 처리할 OZReportCommandListener를 등록합니다.
	 * 
	 * @param listener
	 *            OZReportCommandListener를 구현한 객체
	 */
	abstract public void setListener(OZReportCommandListener listener);

	/**
	 * 등록된 OZReportCommandListener를 반환합니다.
	 */
	abstract public OZReportCommandListener getListener();

	abstract public void CreateReport(String fileQueryXML);

	abstract public void CreateReportEx(String fileMenuXML);

	/**
	 * This overload adds a request command or option string to the single-argument form.
	 */
	abstract public void CreateReportEx(String fileMenuXML,
			String strRequestCommandOrOption);

	abstract public void ReBind(int instances, String varNames, String values);

	/**
	 * This overload adds an options string to the three-argument ReBind.
	 */
	abstract public void ReBind(int instances, String varNames,
			String varValues, String options);

	/**
	 * 뷰어와 보고서의 정보를 반환합니다.
	 * 
	 * @param infos
	 *            요청할 정보
	 */
	abstract public String GetInformation(String infos);

	abstract public void preLoadRepositoryAddItem(String reportName,
			String reportMeta);

	/**
	 * Start and Response exchange raw byte arrays. The failure reason is read afterwards with
	 * preLoadRepositoryGetLastError.
	 */
	abstract public byte[] preLoadRepositoryStart();

	abstract public byte[] preLoadRepositoryResponse(byte[] data);

	/**
	 * 마지막 preload 실패 사유를 반환합니다.
	 */
	abstract public String preLoadRepositoryGetLastError();

	/**
	 * Executes the arguments as a script.
	 * 
	 * @param scriptBlock
	 *            script block
	 */
	abstract public void Script(String scriptBlock);

	abstract public int ScriptEx(String strScriptBlockOrFuncName,
			String strArg1, String strArg2);

	/**
	 * 보고서 제어용 OZRViewerCmd를 반환합니다.
	 */
	abstract public OZRViewerCmd Document();

	/**
	 * Set the base URL for help.
	 */
	abstract public void setHelpURL(String strURL);

	/**
	 * The Document_ methods take the same parameters and return the same types as the matching
	 * OZRViewerCmd methods reached through Document().
	 */
	abstract public boolean Document_SetChartStyle(String strChartStyleName);

	/**
	 * @param strUrl
	 *            is used for accessing url.
	 */
	abstract public boolean Document_PingOZServer(String strUrl);

	abstract public boolean Document_PingOZServer(String strUrl, int flags);

	/**
	 * @param strVarName
	 *            variable name
	 */
	abstract public Object Document_GetGlobal(String strVarName);

	/**
	 * @param strVarName
	 *            strVarName is defined as variable name
	 * @param nBupyo
	 *            designates buffer
	 */
	abstract public Object Document_GetGlobal(String strVarName, int nBupyo);

	/**
	 * @param strVarName
	 *            Name of variable
	 * @param varValue
	 *            Value to apply. Boolean, String, Integer, Double etc..
	 */
	abstract public boolean Document_SetGlobal(String strVarName,
			Object varValue);

	/**
	 * @param strVarName
	 *            Name of variable
	 * @param varValue
	 *            Value to apply. Boolean, String, Integer, Double etc..
	 * @param nBupyo
	 *            buffer index to apply
	 */
	abstract public boolean Document_SetGlobal(String strVarName,
			Object varValue, int nBupyo);

	abstract public String Document_GetTitle();

	abstract public float Document_GetPaperWidth();

	abstract public float Document_GetPaperHeight();
}
