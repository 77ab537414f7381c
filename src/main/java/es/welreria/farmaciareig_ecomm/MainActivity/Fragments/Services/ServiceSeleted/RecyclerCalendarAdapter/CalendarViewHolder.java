/*
 * Holds one calendar cell's day text and two badge images, and reports a tap on the cell to
 * CalendarAdapter's listener.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Services.ServiceSeleted.RecyclerCalendarAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.R;

public class CalendarViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    TextView mTextDay;
    ImageView mBadgeDay;
    ImageView mBadgeDaySelected;

    private CalendarAdapter.OnItemListener onItemListener;

    public CalendarViewHolder(View view, CalendarAdapter.OnItemListener onItemListener) {
        super(view);

        mTextDay = (TextView) view.findViewById(R.id.dayMonth);
        mBadgeDay = (ImageView) view.findViewById(R.id.badgeDay);
        mBadgeDaySelected = (ImageView) view.findViewById(R.id.badgeDaySelected);
        this.onItemListener = onItemListener;
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Day and enabled state are read back from the TextView, so they match what
        // onBindViewHolder last set; the position is the row's current adapter position.
        onItemListener.onItemClick(getAdapterPosition(), mTextDay.getText().toString(), mTextDay.isEnabled());

    }
}
