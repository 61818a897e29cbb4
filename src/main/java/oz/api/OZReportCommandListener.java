/*
 * Declares the callbacks a report viewer delivers to host code. OZReportAPI.createViewer registers
 * an implementation with setListener before calling NewReport. Most callbacks pass their data as
 * strings, and only two return a value: OZUserEvent and OZWillChangeIndex_Paging.
 */
package oz.api;

// OZReportCommandListener 콜백 인터페이스 입니다.
// 이 인터페이스를 구현한 객체를 OZReportViewer.setListener로 등록하면 보고서 이벤트를 받을수 있습니다.
public interface OZReportCommandListener {
	void OZPostCommand(String koc, String style);

	void OZPrintCommand(String taskName, String printerName, String copies,
			String duplex, String fit2Page, String collate, String printRange,
			String gap, String printToFile, String printerType);

	void OZExportCommand(String fileName, String fileType, String fileAttr,
			String fileInfo, String fileOption);

	void OZProgressCommand(String progressState, String msg, String addInfo);

	void OZErrorCommand(String nErrorCode, String errorMsg, String addInfo,
			String errType);

	void OZCommand(String command, String param);

	void OZExitCommand();

	void OZMailCommand(String mailCmd);

	void OZUserActionCommand(String action, String addInfo);

	void OZLinkCommand(String linkType, String linkStyle, String linkURL,
			String linkTitle, String linkTarget);

	void OZBankBookPrintCommand(String fileName);

	void OZReportChangeCommand(String changeState);

	String OZUserEvent(String userEventType, String logicalNameId,
			String addInfo);

	/**
	 * Takes the old and new page numbers as ints and returns a boolean.
	 */
	boolean OZWillChangeIndex_Paging(int oldpage, int newpage);
	
	void OZPageChangeCommand(String strParam);

	void OZPageBindCommand(String cmd, String strParam);

	/**
	 * The handler should call setText and then endEdit, because OZRTextBoxCmd applies setText
	 * content to the box only at endEdit.
	 */
	void OZTextBoxCommand(OZRTextBoxCmd oztextCmd, int flag);
}
