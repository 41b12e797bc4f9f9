/*
 * Shows a dialog with a caller-supplied title and amount, drawing the amount in a font loaded from
 * the app's assets and passing the confirm button's click to the caller's listener.
 */
package dy.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.love.xiaomei.xm.R;

		public class MyGiftSuccessDialog extends Dialog{
		
		Context context;
		View.OnClickListener confirmListener;
		String title,money;
		
		public MyGiftSuccessDialog(Context context, String title, String money,
								   View.OnClickListener confirmListener) {
			super(context, R.style.MyDialog);
			this.context = context;
			this.title = title;
			this.money = money;
			this.confirmListener = confirmListener;
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.my_gift_success_dialog);
			TextView titleView = (TextView) findViewById(R.id.textv_title);
			TextView moneyView = (TextView) findViewById(R.id.tvMoney);
			Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN-REGULAR.TTF"); 
			moneyView.setTypeface(font);
			titleView.setText(title);
			moneyView.setText(money);
			// Nothing here dismisses the dialog, so the confirm listener must call dismiss itself
			// if the dialog should close.
			findViewById(R.id.btnConfirm).setOnClickListener(confirmListener);
		}
}
