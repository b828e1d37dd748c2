/*
 * Every constructor inflates the goodsbuy_view layout into this RelativeLayout and keeps a
 * reference to its tv_goodsmsg text view.
 */
package com.telmevia.dn.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shebao.dingdang.R;

public class GoodsBuyRecordLL extends RelativeLayout{
	private TextView goodsMessageView;
	

	public GoodsBuyRecordLL(Context context) {
		super(context);
		initView();
	}

	public GoodsBuyRecordLL(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public GoodsBuyRecordLL(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	
}
	
	private void initView(){
		
		// With a null parent, the root's layout_ attributes are not applied; addView then gives it
		// this RelativeLayout's default parameters.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.goodsbuy_view, null);
		
		goodsMessageView = (TextView)view.findViewById(R.id.tv_goodsmsg);
		
		
		addView(view);
		
	}

	

}
