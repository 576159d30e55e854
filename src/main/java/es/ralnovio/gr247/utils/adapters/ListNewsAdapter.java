/*
 * Binds a list of RSSItem objects to rows built from row_news_layout for a news list view. getView
 * inflates a new row on every call, fills its six text fields from the item at that position, and
 * treats any item whose description equals the marker "ES_CATEGORIA_NEWS" as a category header. A
 * header gets a green background, a larger light title and no date fields. It is hidden entirely
 * when the next item is also a header or when it is the last item. Item ids are simply positions.
 */
package es.ralnovio.gr247.utils.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.ralnovio.gr247.R;

import java.util.List;

/**
 * Adaptador que sera usado en la pantalla de ultimas noticias
 * 
 */
public class ListNewsAdapter extends BaseAdapter {

    /**
     * Both fields stay null with the no-argument constructor, so the adapter must be built with
     * the two-argument constructor before a list view calls it.
     */
    private Activity activity = null;
    private List<RSSItem> lista = null;

    public ListNewsAdapter() {

    }

    public ListNewsAdapter(Activity activity, List<RSSItem> list) {

        this.activity = activity;
        lista = list;
    }

    @Override
    public int getCount() {
        return lista.size();
    }

    @Override
    public Object getItem(int position) {
        return lista.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not stay tied to an item if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        /*
         * Cargar el layout en la vista
         */
        View rowView = activity.getLayoutInflater().inflate(R.layout.row_news_layout, null, true);

        /*
         * Enlazamos cada campo
         */
        TextView tvNewsTitulo = (TextView) rowView.findViewById(R.id.tvNewsTitulo);
        TextView tvNewsFecha = (TextView) rowView.findViewById(R.id.tvNewsFecha);
        TextView tvNewsDia = (TextView) rowView.findViewById(R.id.tvNewsDia);
        TextView tvNewsMes = (TextView) rowView.findViewById(R.id.tvNewsMes);
        TextView tvNewsHora = (TextView) rowView.findViewById(R.id.tvNewsHora);
        TextView tvNewsDescripcion = (TextView) rowView.findViewById(R.id.tvNewsDescripcion);

        RelativeLayout rlNewsItem = (RelativeLayout) rowView.findViewById(R.id.rlNewsItem);


        /*
         * Asignamos los textos a cada textView
         */
        tvNewsTitulo.setText(lista.get(position).getTitulo());
        // Every getter result is shown as it is, and getDescripcion must be non-null because the
        // checks below call compareTo on it.
        tvNewsFecha.setText(lista.get(position).getFecha());
        tvNewsDia.setText(lista.get(position).getDia());
        tvNewsMes.setText(lista.get(position).getMes());
        tvNewsHora.setText(lista.get(position).getHora());
        tvNewsDescripcion.setText(lista.get(position).getDescripcion());

        /*
         * Controlamos que la categoria no muestre descripcion ni otros campos
         */
        if (lista.get(position).getDescripcion().compareTo("ES_CATEGORIA_NEWS") == 0) {
            // Clears the description so the marker text itself is not shown in a header row.
            tvNewsDescripcion.setText("");

            rlNewsItem.setBackgroundColor(activity.getResources().getColor(R.color.verde_derivacion));

            // TextView.setTextSize(float) takes scaled pixels, so the header title is 25sp.
            tvNewsTitulo.setTextSize(25);
            tvNewsTitulo.setTextColor(activity.getResources().getColor(R.color.gris_claro));

            tvNewsFecha.setVisibility(View.GONE);
            tvNewsDia.setVisibility(View.GONE);
            tvNewsMes.setVisibility(View.GONE);
            tvNewsHora.setVisibility(View.GONE);
        }

        /*
         * Si encontramos dos categorias seguidas, ocultamos la primera.
         * Y si la categoria esta la ultima de la lista tambien la ocultaremos
         * En ambos casos estaremos ocultando el campo titulo
         */
        if ((lista.size() > position + 1)
                && ((lista.get(position).getDescripcion().compareTo("ES_CATEGORIA_NEWS") == 0) && (lista
                        .get(position + 1).getDescripcion().compareTo("ES_CATEGORIA_NEWS") == 0))
                || (((lista.get(position).getDescripcion().compareTo("ES_CATEGORIA_NEWS") == 0) && (lista.size() == (position + 1))))) {
            // Because && binds tighter than ||, the size check guards only the first test, and the
            // second test covers the last row. For example, with items [header, header, news],
            // position 0 is hidden and position 1 is shown. With [news, header], position 1 is
            // hidden because it is the last item.
            tvNewsTitulo.setVisibility(View.GONE);
            rlNewsItem.setVisibility(View.GONE);
        }

        // Hidden headers still return a row, but its layout is GONE, so it takes no visible space.
        return rowView;

    }
}
