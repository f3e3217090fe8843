/*
 * Grid adapter for comics: each cell is a freshly inflated view showing the title, chapter status
 * and cover, with the cover loaded by Picasso over a loading placeholder.
 */
package andy.mangafree.mangareaderonline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import andy.mangafree.mangareaderonline.model.DataTruyen;

import com.squareup.picasso.Picasso;

import java.util.List;

public class MainAdapter extends ArrayAdapter<DataTruyen> {
    private final Context context;
    private String[] items = null;
    private List<DataTruyen> itemarr = null;

    public MainAdapter(Context context,String[] itemname,List<DataTruyen> obj) {
        // obj backs both the count in ArrayAdapter and the cell contents, so changing it and
        // calling notifyDataSetChanged updates the grid.
        super(context, R.layout.custome_adapeter,  obj);
        this.context=context;
        this.itemarr=obj;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The recycled view is ignored; every call inflates a new cell.
        View rowView= inflater.inflate(R.layout.custome_adapeter, null, true);

        TextView txtName= rowView.findViewById(R.id.textComic);
        TextView txtChap=rowView.findViewById(R.id.text_chap);
        ImageView imgComic=rowView.findViewById(R.id.imgComic);
        // With an empty list nothing is filled and the blank cell is returned.
        if (itemarr.size()>0) {
            DataTruyen obj = itemarr.get(position);
            txtName.setText(obj.getTitle());
            txtChap.setText(obj.getStatusChap());
            Picasso.get().load(obj.getLinkImage()).placeholder(R.drawable.loading).into(imgComic);
        }
        return rowView;
    }
}
