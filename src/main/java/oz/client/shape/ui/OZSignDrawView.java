/*
 * A bare View: only a Context constructor, no drawing or touch code.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.view.View;

/**
 * 서명 그리기 뷰. OZSignView 의 필드 타입으로만 쓰인다.
 */
public class OZSignDrawView extends View {
	public OZSignDrawView(Context context) {
		super(context);
	}
}
