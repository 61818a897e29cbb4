package oz.api;

/**
 * 텍스트박스 제어를 위한 함수들의 네이티브 구현입니다.
 */
public class OZRTextBoxCmdImpl extends OZRTextBoxCmd {
	/**
	 * 리포트의 텍스트 박스이름을 반환합니다.
	 */
	public native String getComponentName();

	/**
	 * 텍스트 박스에 텍스트(strText)를 표시합니다.
	 * 
	 * @param strText
	 *            텍스트 박스에 표시할 문자열
	 */
	public native void setText(String strText);

	/**
	 * 텍스트 박스에 표시된 텍스트를 반환합니다. 문자열 형태로 반환합니다.
	 */
	public native String getText();

	/**
	 * 텍스트 박스의 매개변수를 설정합니다.
	 * 
	 * @param strData
	 *            텍스트 박스에 설정할 매개변수 문자열
	 */
	public native void setParameter(String strData);

	/**
	 * 텍스트 박스의 매개변수를 반환합니다.
	 */
	public native String getParameter();

	/**
	 * setText 함수로 적용한 내용을 텍스트 박스에 반영합니다.
	 */
	public native void endEdit();
}
