package oz.api;

import android.view.ViewGroup;

// OZReportAPI 클래스는 OZReportViewer를 생성하는 정적 함수들을 제공합니다.
public class OZReportAPI
{
	/**
	 * OZReportViewer를 ViewGroup(container)하나로 생성합니다. 보고서는 로드하지 않습니다.
	 * 
	 * @param container
	 *      OZReportViewer의 컨테이너 ViewGroup
	 * 
	 * @return 보고서뷰를 생성하여 보고서 뷰어를 얻습니다.
	 */
	public static OZReportViewer createViewer_NotStart(ViewGroup container)
	{
		// The viewer is only initialised against the container here. No report loads until
		// NewReport is called on the returned object.
		OZReportViewerImpl viewer = new OZReportViewerImpl();
		viewer.internalInit(container);
		return viewer;
	}
	
	/**
	 * OZReportViewer를 ViewGroup(container)하나로 생성하고 초기 리포트를 로드합니다.
	 * 매개변수 구분자로 "\n"을 사용합니다.
	 * 
	 * @param container
	 *      OZReportViewer의 컨테이너 ViewGroup
	 * @param args
	 *      리포트 매개변수 문자열
	 * 
	 * @return 보고서를 로드할 보고서 뷰어를 얻습니다.
	 */
	public static OZReportViewer createViewer(ViewGroup container, String args)
	{
		OZReportViewerImpl viewer = new OZReportViewerImpl();
		viewer.internalInit(container);
		// With "\n" as the separator, each parameter in args must sit on its own line.
		viewer.NewReport(args, "\n");
		return viewer;
	}

	/**
	 * OZReportViewer를 ViewGroup(container)하나로 생성하고 초기 리포트를 로드합니다.
	 * 
	 * @param container
	 *      OZReportViewer의 컨테이너 ViewGroup
	 * @param args
	 *      리포트 생성에 사용될 매개변수들
	 * @param sepString
	 *      리포트 생성을 위한 매개변수들을 구분하는 구분자
	 * 
	 * @return 보고서를 로드할 보고서 뷰어를 얻습니다.
	 */
	public static OZReportViewer createViewer(ViewGroup container, String args, String sepString)
	{
		OZReportViewerImpl viewer = new OZReportViewerImpl();
		viewer.internalInit(container);
		viewer.NewReport(args, sepString);
		return viewer;
	}

	/**
	 * OZReportViewer를 ViewGroup(container)하나로 생성합니다. Listen(listener)에 대한
	 * 이벤트를 처리합니다. 보고서를 로드합니다. 매개변수 구분자로 "\n"을 사용합니다.
	 * 
	 * @param container
	 *      OZReportViewer의 컨테이너 ViewGroup
	 * @param listener
	 *      OZReportViewer의 listener(옵저버)
	 * @param args
	 *      리포트 생성에 사용될 매개변수들
	 * 
	 * @return 보고서를 로드할 보고서 뷰어를 얻습니다.
	 */
	public static OZReportViewer createViewer(ViewGroup container, OZReportCommandListener listener, String args)
	{
		OZReportViewerImpl viewer = new OZReportViewerImpl();
		viewer.internalInit(container);
		// The listener is registered before NewReport, so it is already in place when the report
		// starts loading.
		viewer.setListener(listener);
		viewer.NewReport(args, "\n");
		return viewer;
	}
	
	/**
	 * OZReportViewer를 ViewGroup(container)하나로 생성하고 listener를 등록한 뒤,
	 * 지정한 구분자로 나뉜 매개변수로 보고서를 로드합니다.
	 */
	public static OZReportViewer createViewer(ViewGroup container, OZReportCommandListener listener, String args, String sepString)
	{
		OZReportViewerImpl viewer = new OZReportViewerImpl();		
		// Every factory method calls internalInit first, then optionally setListener, then
		// NewReport.
		viewer.internalInit(container);
		viewer.setListener(listener);
		viewer.NewReport(args, sepString);
		return viewer;
	}
}
