/*
 * Shows river names in a spinner, inflating spinner_item_kubi for the closed view and for each
 * drop-down row.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obrelix.kubi.R;

import java.util.List;

public class RiverSpinnerAdapter extends ArrayAdapter<String> {

  public final List<String> items;

  public RiverSpinnerAdapter(Context context, List<String> items) {
    super(context, 0, items);
    this.items = items;
  }

  @Override
  public View getDropDownView(int position, View view, ViewGroup parent) {
    return inflateItem(position, parent);
  }
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    return inflateItem(position, parent);
  }

  /**
   * Inflates a new row on every call without reusing a recycled view, and shows error_no_data when
   * position falls outside items.
   */
  public final View inflateItem(int position, ViewGroup parent) {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.spinner_item_kubi, parent, false);
    TextView textView = (TextView) view.findViewById(R.id.spinner_kubi);

    try {
      textView.setText(items.get(position));
    } catch (IndexOutOfBoundsException ex) {
      textView.setText(R.string.error_no_data);
    }
    return view;
  }

}
