/*
 * Shows DayMonth cells in a RecyclerView, each with its day text, a selection badge, an
 * availability badge and a normal or greyed color. Clicks pass through CalendarViewHolder to the
 * OnItemListener, which gets the position with the text and enabled state the cell was bound with.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Services.ServiceSeleted.RecyclerCalendarAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.DayMonth;
import es.welreria.farmaciareig_ecomm.R;

import java.util.ArrayList;
import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarViewHolder> {

    private Context mContext;
    /**
     * The empty list here is replaced by the constructor's argument, which is kept as passed, not
     * copied.
     */
    private List<DayMonth> mListDays = new ArrayList<>();

    private final OnItemListener onItemListener;

    public CalendarAdapter(Context mContext, List<DayMonth> mListDays, OnItemListener onItemListener) {
        this.mContext = mContext;
        this.mListDays = mListDays;
        this.onItemListener = onItemListener;
    }

    @Override
    public CalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.row_calendar_day, parent, false);
        return new CalendarViewHolder(view, onItemListener);
    }

    @Override
    public void onBindViewHolder(CalendarViewHolder holder, int position) {


        // Each visibility and color is set in both states because holders are reused across
        // different days.
        if (mListDays.get(position).isSelected()){
            holder.mBadgeDaySelected.setVisibility(View.VISIBLE);
        }else {
            holder.mBadgeDaySelected.setVisibility(View.GONE);
        }

        holder.mBadgeDay.setVisibility(mListDays.get(position).isHasBlocksAvailable() ? View.VISIBLE : View.GONE);

        holder.mTextDay.setText(mListDays.get(position).getDay());
        // This enabled flag is what CalendarViewHolder reads back and reports when the cell is
        // clicked.
        holder.mTextDay.setEnabled(mListDays.get(position).isEnable());

        if (mListDays.get(position).isEnable()){
            holder.mTextDay.setTextColor(mContext.getResources().getColor(R.color.color_black));
        }else {
            holder.mTextDay.setTextColor(mContext.getResources().getColor(R.color.color_disable));
        }
    }

    @Override
    public int getItemCount() {
        return mListDays.size();
    }

    public interface OnItemListener{
        void onItemClick(int position, String day, boolean enable);
    }

}
