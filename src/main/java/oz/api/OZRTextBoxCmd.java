package oz.api;

/**
 * 텍스트박스 제어를 위한 함수들이 정의되어 있습니다. OZTextBoxCommand 이벤트를 통해 전달됩니다.
 */
abstract public class OZRTextBoxCmd {
	/**
	 * 리포트의 텍스트 박스이름을 반환합니다.
	 */
	abstract public String getComponentName();

	/**
	 * 텍스트 박스에 텍스트(strText)를 표시합니다.
	 * 
	 * @param strText
	 *            텍스트 박스에 표시할 문자열
	 */
	abstract public void setText(String strText);

	/**
	 * 텍스트 박스에 표시된 텍스트를 반환합니다. 문자열 형태로 반환합니다.
	 */
	abstract public String getText();

	/**
	 * 텍스트 박스의 매개변수를 설정합니다.
	 * 
	 * @param strData
	 *            텍스트 박스에 설정할 매개변수 문자열
	 */
	abstract public void setParameter(String strData);

	/**
	 * 텍스트 박스의 매개변수를 반환합니다.
	 */
	abstract public String getParameter();

	/**
	 * setText 함수로 적용한 내용을 텍스트 박스에 반영합니다.
	 */
	abstract public void endEdit();
}
