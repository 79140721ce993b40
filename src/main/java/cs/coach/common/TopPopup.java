/*
 * Shows a list of strings as a drop-down popup below a given view, using a ListView added into an
 * inflated layout. Items must be set with setItems before show, because show builds a fresh
 * adapter from whatever array is stored at that moment.
 */
package cs.coach.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import cs.coach.main.R;

public class TopPopup    extends    PopupWindow{
	
	private LayoutInflater inflater;
	private LinearLayout layout;
	private ListView listItem;
	private String[] StrItems;
	private Context mContext;
	private ArrayAdapter<String> adapter;

	@SuppressWarnings("deprecation")
	public TopPopup(Context context){
		super(context);
		mContext=context;
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout=(LinearLayout) inflater.inflate(R.layout.bottom_popup, null);
		setContentView(layout);
		// Fixed width of 200 pixels; height follows the list's content.
		setWidth(200);
		setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		listItem=new ListView(context);
		layout.addView(listItem);
}
  public void show(View parent){
	  showAsDropDown(parent);
	  // The adapter is built after the popup is shown, from the current StrItems; a later setItems
	  // has no effect until show runs again.
	  adapter=new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, StrItems);
	  listItem.setAdapter(adapter);
  }
public void setItems(String[] Items) {
	  this.StrItems=Items;
}


}
