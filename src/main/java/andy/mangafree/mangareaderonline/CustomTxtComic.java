/*
 * Adapter for a list of chapter titles that inflates a fresh row for each position and fills it
 * from the chapter list, not from the string array given to ArrayAdapter.
 */
package andy.mangafree.mangareaderonline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import andy.mangafree.mangareaderonline.model.DataChap;

import java.util.List;

class CustomTxtComic extends ArrayAdapter<String> {
    private final Context context;
    private List<DataChap> itemarr = null;

    /**
     * The itemname array only sets the row count, so obj needs at least as many entries as the
     * array has.
     */
    public CustomTxtComic(Context context, String[] itemname, List<DataChap> obj) {
        super(context, R.layout.list_chap_select, itemname);
        this.context = context;
        this.itemarr = obj;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.list_chap_select, null, false);
        TextView txtChap = rowView.findViewById(R.id.text_chap);
        txtChap.setText(itemarr.get(position).getTitle());
        return rowView;
    }
}
