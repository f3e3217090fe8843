/*
 * Lets the user pick a chapter: it shows the titles from the "ListChap" extra through
 * CustomTxtComic, returns the tapped position as "result" with RESULT_OK, then finishes.
 */
package andy.mangafree.mangareaderonline;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import andy.mangafree.mangareaderonline.model.DataChap;

import java.util.List;

public class ListChap_Comics extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_chap_select);
        // A missing extra gives null, which ShowItem turns into an empty list.
        List<DataChap> listChap= (List<DataChap>) getIntent().getSerializableExtra("ListChap");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorToolbarTrans)));
        actionBar.setTitle(Html.fromHtml(" <font color='#ffffff'>Truyện HD</font>"));
        ShowItem(listChap);

    }
    private void ShowItem(List<DataChap> obj) {

        int size = 0;
        if (obj != null)
            size = obj.size();
        // Only the array's length matters: with 12 chapters it makes 12 rows, each titled from
        // obj.
        String[] nameArr = new String[size];
        CustomTxtComic adapter=new CustomTxtComic(this,nameArr,obj);
        ListView listView=findViewById(R.id.list_chap);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,   long id) {
                Intent intent = new Intent();
                // The result is an index into the list passed in, so the caller must look it up in
                // that same list.
                intent.putExtra("result", position);
                setResult(RESULT_OK, intent);
                finish();

            }
        });
    }
}
