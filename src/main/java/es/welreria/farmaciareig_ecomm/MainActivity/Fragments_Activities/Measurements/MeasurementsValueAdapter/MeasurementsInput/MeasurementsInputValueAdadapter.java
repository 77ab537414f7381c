/*
 * Shows one editable row per MeasurementInput and writes user edits back into that object. On each
 * bind, the watcher left on a recycled holder is removed before the stored value is put into the
 * field. A new watcher is then attached and recorded in a map keyed by holder. The caller's list
 * is held by reference, so the caller reads entered values straight from its own objects.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Measurements.MeasurementsValueAdapter.MeasurementsInput;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Api.pojo.Measurements.MeasurementInput;
import es.welreria.farmaciareig_ecomm.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeasurementsInputValueAdadapter extends RecyclerView.Adapter<MeasurementsInputValueHolder> {

    private Context mContext;
    private List<MeasurementInput> listValues = new ArrayList<>();
    /**
     * At most one live watcher per holder. This stops listeners from piling up on a recycled
     * EditText, where several watchers would each fire on one edit.
     */
    private final Map<MeasurementsInputValueHolder, TextWatcher> mWatchers = new HashMap<>();

    public MeasurementsInputValueAdadapter(Context mContext, List<MeasurementInput> listValues) {
        this.mContext = mContext;
        this.listValues = listValues;
    }

    @Override
    public MeasurementsInputValueHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_measurement_input, viewGroup, false);
        return new MeasurementsInputValueHolder(view);
    }

    @Override
    public void onBindViewHolder(final MeasurementsInputValueHolder holder, final int position) {
        holder.mTitleTxtView.setText(listValues.get(position).getNameValue());

        // Detaching before setText keeps the programmatic fill from triggering a write-back
        // through the old watcher.
        TextWatcher oldWatcher = mWatchers.remove(holder);
        if (oldWatcher != null) {
            holder.mValueTxtView.removeTextChangedListener(oldWatcher);
        }
        // The new watcher is added only after this, so loading the stored value doesn't count as
        // an edit.
        holder.mValueTxtView.setText(listValues.get(position).getInputValue());

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so the stored value follows the field's full current
                // text. The entry updated is the one at the row's current adapter position.
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition != RecyclerView.NO_POSITION) {
                    listValues.get(currentPosition).setInputValue(holder.mValueTxtView.getText().toString());
                }
            }
        };
        holder.mValueTxtView.addTextChangedListener(watcher);
        // The old entry was removed above, so the map stays at one entry per holder ever created.
        mWatchers.put(holder, watcher);

    }

    @Override
    public int getItemCount() {
        return listValues.size();
    }
}
