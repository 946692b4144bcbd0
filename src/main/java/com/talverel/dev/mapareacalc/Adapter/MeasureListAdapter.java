package com.talverel.dev.mapareacalc.Adapter;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talverel.dev.mapareacalc.MapAreaCalculatorActivity;
import com.talverel.dev.mapareacalc.R;

/**
 * Rows of the saved-measures list, one for each row of the given Areacalc cursor, showing the
 * measure's name. Tapping a row shows that measure on the map screen.
 */
public class MeasureListAdapter extends RecyclerView.Adapter<MeasureListAdapter.ViewHolder> {

    private MapAreaCalculatorActivity activity;
    private Cursor cursor;

    public MeasureListAdapter(MapAreaCalculatorActivity activity, Cursor cursor) {
        this.activity = activity;
        this.cursor = cursor;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.measure_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        cursor.moveToPosition(position);
        final int measureid = cursor.getInt(cursor.getColumnIndex("measureid"));
        holder.tv_measure_name.setText(cursor.getString(cursor.getColumnIndex("measurename")));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.DialogViewSavedMeasure(measureid);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cursor.getCount();
    }

    /** Called once a newer list replaces this one, or the screen goes. */
    public void closeCursor() {
        cursor.close();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_measure_name;

        ViewHolder(View itemView) {
            super(itemView);
            tv_measure_name = itemView.findViewById(R.id.tv_measure_name);
        }
    }
}
