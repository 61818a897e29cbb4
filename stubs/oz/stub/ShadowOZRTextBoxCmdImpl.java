/*
 * Text and parameter are kept in fields of each shadow and read back unchanged; the component name
 * is null.
 */
package oz.stub;

import oz.api.OZRTextBoxCmdImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native report engine: the natives of OZRTextBoxCmdImpl. */
@Implements(OZRTextBoxCmdImpl.class)
public class ShadowOZRTextBoxCmdImpl {
	private String text;
	private String parameter;

	@Implementation
	protected String getComponentName() {
		Engine.log("getComponentName");
		return null;
	}
	@Implementation
	protected void setText(String strText) {
		Engine.log("setText", strText);
		text = strText;
	}
	@Implementation
	protected String getText() {
		Engine.log("getText");
		return text;
	}
	@Implementation
	protected void setParameter(String strData) {
		Engine.log("setParameter", strData);
		parameter = strData;
	}
	@Implementation
	protected String getParameter() {
		Engine.log("getParameter");
		return parameter;
	}
	@Implementation
	protected void endEdit() {
		Engine.log("endEdit");
	}
}
