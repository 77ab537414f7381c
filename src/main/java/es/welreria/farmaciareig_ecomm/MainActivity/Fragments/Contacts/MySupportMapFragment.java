/*
 * Extends the map fragment so it reports touches. onCreateView lays a transparent, full-size
 * TouchableWrapper over the map's view, and the wrapper calls the registered OnTouchListener on
 * each press and release. It then passes the event on unchanged, so the map still gets its
 * gestures.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Contacts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * This is a hack to enable to capture the user touch on a SupportMapFragment.
 */
public class MySupportMapFragment extends SupportMapFragment {

	public interface OnTouchListener {
		public abstract void onTouch();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstance) {
		// The view returned by the superclass must be a ViewGroup so the wrapper can be added to
		// it. The wrapper is added last, which puts it on top so it sees touches first.
		View layout = super.onCreateView(inflater, parent, savedInstance);

		TouchableWrapper frameLayout = new TouchableWrapper(getActivity());
		frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		((ViewGroup) layout).addView(frameLayout,
				new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT)
				);

		return layout;
	}

	private OnTouchListener mListener;

	public void setListener(OnTouchListener listener) {
		mListener = listener;
	}

	public class TouchableWrapper extends FrameLayout {

		public TouchableWrapper(Context context) {
			super(context);
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// mListener is called with no null check, so setListener must run before the first
				// touch reaches the map.
				mListener.onTouch();
				break;
			case MotionEvent.ACTION_UP:
				mListener.onTouch();
				break;
			default:
				break;
			}
			// The wrapper has no children and is not clickable, so it does not claim the down
			// event, and the parent then offers the touch to the map view beneath it.
			return super.dispatchTouchEvent(event);
		}
	}
}
