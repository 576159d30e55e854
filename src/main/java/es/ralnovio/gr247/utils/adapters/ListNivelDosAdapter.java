package es.ralnovio.gr247.utils.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.ralnovio.gr247.R;

import java.util.Vector;

/**
 * Shows a Vector of strings, one text row each, with a background image that differs for the first
 * row.
 */
public class ListNivelDosAdapter extends BaseAdapter {
    private final Activity actividad;
    private final Vector<String> lista;

    public ListNivelDosAdapter(Activity actividad, Vector<String> lista) {
        super();
        this.actividad = actividad;
        this.lista = lista;
    }

    /**
     * Este metodo se encarga de dibujar cada fila que conforma nuestra lista
     * personalizada
     * 
     * @param position
     * @param convertView
     * @param parent
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is never reused.
        View view = actividad.getLayoutInflater().inflate(R.layout.elemento_listaruta, null, true);

        TextView textView = (TextView) view.findViewById(R.id.secondLine);
        textView.setText(lista.elementAt(position));

        ImageView tvFondo = (ImageView) view.findViewById(R.id.imageView1);

        try {

            // Only position 0 gets the accordion drawable; every other row gets the plain grey
            // one.
            if (position == 0) {
                tvFondo.setBackgroundResource(R.drawable.boton_menu_gris_claro_boton_acordeon);
            } else {
                tvFondo.setBackgroundResource(R.drawable.boton_menu_gris_claro);
            }

        } catch (OutOfMemoryError memE) {
            // If decoding the drawable runs out of memory, the row falls back to a flat grey color
            // and is still returned.
            Log.e("ListNivelDosAdapter", "Error al cargar la imagen " + memE.getLocalizedMessage());
            tvFondo.setBackgroundColor(actividad.getResources().getColor(R.color.gris_claro));

            /*
             * Llamamos como ultimo recurso al recolector de basura
             */
            System.gc();

        }

        return view;

    }

    /**
     * Metodo que devuelve el numero de elementos de la lista
     */
    @Override
    public int getCount() {
        return lista.size();
    }

    /**
     * Metodo que devuelve el elemento en la pocision indicada
     */
    @Override
    public Object getItem(int position) {
        return lista.elementAt(position);

    }

    /**
     * Metodo que devuelve el Item ID relativo a la posicion seleccionada
     */
    @Override
    public long getItemId(int position) {
        // The id is the position itself.
        return position;

    }

}
