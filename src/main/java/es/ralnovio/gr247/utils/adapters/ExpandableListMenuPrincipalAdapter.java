/*
 * Drives the main expandable menu. The groups come from a list of header titles, and each group's
 * child count comes from the map list stored under that title. The visible text does not come from
 * that data. Group headers show a per-position image with blank text, and child titles are looked
 * up from string resources by their group and child positions. When an image cannot be decoded for
 * lack of memory, a colour, and for headers also a title, chosen by the same positions replaces
 * it.
 */
package es.ralnovio.gr247.utils.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import es.ralnovio.gr247.R;

import java.util.HashMap;
import java.util.List;

public class ExpandableListMenuPrincipalAdapter extends BaseExpandableListAdapter {
 
    private Context _context;
    private List<String> _listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<String, List<String>> _listDataChild;
 
    public ExpandableListMenuPrincipalAdapter(Context context, List<String> listDataHeader, HashMap<String, List<String>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }
 
    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // The header title at groupPosition is the key into the child map. A title with no list
        // makes the outer get return null, and the second get then throws.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosititon);
    }
 
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are just positions within their group, which is why hasStableIds reports
        // false.
        return childPosition;
    }
 
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
 
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item, null);
        }
 
        TextView txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);
        
        // Both the background and the title depend only on the positions, not on the strings
        // stored in _listDataChild.
        int resourceImage = getBackgroundResourceChild(groupPosition, childPosition);
        String title = getTitleResourceChild(groupPosition, childPosition);
        txtListChild.setText(title);
        // colocar como background de la vista
        
        try {
        	// On OutOfMemoryError the row falls back to the light grey colour and requests a
        	// garbage collection. The title is already set, so the row stays readable.
        	txtListChild.setBackgroundResource(resourceImage);
        } catch (OutOfMemoryError memE) {
        	Log.e("ExpandableList", "Error al cargar la imagen " + memE.getLocalizedMessage());
        	txtListChild.setBackgroundColor(_context.getResources().getColor(R.color.gris_claro));
			System.gc();
        }
        
        return convertView;
    }

    private int getBackgroundResourceChild(int groupPosition,int childPosition){
    	// Every child gets the same light grey button, whatever its position.
    	return R.drawable.boton_menu_gris_claro;
    }    
    
    private String getTitleResourceChild(int groupPosition,int childPosition){
    	String titulo;
    	
    	String sgroupPosition = Integer.toString(groupPosition+1);
    	String schildPosition	= Integer.toString(childPosition+1);
    	
    	// The 1-based group and child numbers are joined as decimal text. Group 0, child 0 gives
    	// "1"+"1" = 11, and group 0, child 9 gives "1"+"10" = 110. Joining digits lets different
    	// positions meet: group 10, child 0 also gives "11"+"1" = 111.
    	int numMenu = Integer.parseInt(sgroupPosition + schildPosition);
    	switch (numMenu){
    		case 11 : titulo = this._context.getString(R.string.tit_el_sendero); break;
    		case 12 : titulo = this._context.getString(R.string.tit_disf_el_sendero); break;
    		case 13 : titulo = this._context.getString(R.string.tit_paisajes); break;
    		case 14 : titulo = this._context.getString(R.string.tit_sist_mide); break;
    		case 15 : titulo = this._context.getString(R.string.tit_el_parque); break;
    		case 16 : titulo = this._context.getString(R.string.tit_lo_mejor); break;
    		case 17 : titulo = this._context.getString(R.string.tit_el_agua); break;
    		case 18 : titulo = this._context.getString(R.string.tit_geologia); break;
    		case 19 : titulo = this._context.getString(R.string.tit_flora); break;
    		case 21 : titulo = this._context.getString(R.string.tit_etapas); break;
    		case 22 : titulo = this._context.getString(R.string.tit_variantes); break;
    		case 23 : titulo = this._context.getString(R.string.tit_derivaciones); break;
    		case 41 : titulo = this._context.getString(R.string.tit_varios); break;
    		case 42 : titulo = this._context.getString(R.string.tit_fichas_etap); break;
    		case 110 : titulo = this._context.getString(R.string.tit_setas); break;
    		case 111 : titulo = this._context.getString(R.string.tit_fauna_abund); break;
    		
    		// Any position without a case, such as every child of the third group (31, 32 and so
    		// on), gets a single space as its title.
    		default : titulo = " "; break; 
    	}
    	return titulo;
    }
    
    private int seleccionarColorMenu(int groupPosition) {
		// The colour is used only as the header fallback when its image cannot be loaded. Groups 5
		// and 6 repeat the colours of groups 0 and 1, and any later group gets blue.
		int colorMenu = this._context.getResources().getColor(R.color.rojo_gr);
		switch (groupPosition) {
			case 0: colorMenu = this._context.getResources().getColor(R.color.rojo_gr); break;
			case 1: colorMenu = this._context.getResources().getColor(R.color.verde_gr); break;
			case 2: colorMenu = this._context.getResources().getColor(R.color.verde_derivacion); break;
			case 3: colorMenu = this._context.getResources().getColor(R.color.azul_claro); break;
			case 4: colorMenu = this._context.getResources().getColor(R.color.azul_gr); break;
			case 5: colorMenu = this._context.getResources().getColor(R.color.rojo_gr); break;
			case 6: colorMenu = this._context.getResources().getColor(R.color.verde_gr); break;
			
			default: colorMenu = this._context.getResources().getColor(R.color.azul_gr); break;
		}

		return colorMenu;
	}
    
    private String seleccionarTituloMenu(int groupPosition) {
		// Supplies the header text shown only in the out-of-memory fallback. The image normally
		// carries the title, and positions past 6 get an empty string.
		String tituloMenu = "";
		switch (groupPosition) {
			case 0: tituloMenu = this._context.getString(R.string.menu_item_1); break;
			case 1: tituloMenu = this._context.getString(R.string.menu_item_2); break;
			case 2: tituloMenu = this._context.getString(R.string.menu_item_3); break;
			case 3: tituloMenu = this._context.getString(R.string.menu_item_4); break;
			case 4: tituloMenu = this._context.getString(R.string.menu_item_5); break;
			case 5: tituloMenu = this._context.getString(R.string.menu_item_6); break;
			case 6: tituloMenu = this._context.getString(R.string.menu_item_7); break;
			
			default: tituloMenu = ""; break;
		}

		return tituloMenu;
	}
 
    @Override
    public int getChildrenCount(int groupPosition) {
        // A header with no entry in the child map counts as having zero children instead of
        // throwing.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))!= null ?
                (this._listDataChild.get(this._listDataHeader.get(groupPosition)).size())
                : 0;
    }
 
    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }
 
    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }
 
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
 
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }
 
        TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        
        
        // The background image is chosen by group position, not by the header string in
        // _listDataHeader.
        int resourceImage = seleccionarImagenRecursos(groupPosition);
        
        // The text is cleared on every call because a recycled header view may still hold a
        // fallback title from an earlier out-of-memory case.
        lblListHeader.setText("");
        try {
        	 lblListHeader.setBackgroundResource(resourceImage);
        } catch (java.lang.Exception eg) {
        	 Log.e("ExpandableList", "Error al cargar la imagen " + eg.getLocalizedMessage());
        } catch (OutOfMemoryError memE) {
        	Log.e("ExpandableList", "Error al cargar la imagen " + memE.getLocalizedMessage());
        	lblListHeader.setBackgroundColor(seleccionarColorMenu(groupPosition));
        	lblListHeader.setText(seleccionarTituloMenu(groupPosition));
			System.gc();
        }
        
        return convertView;
    }
    
    private int seleccionarImagenRecursos(int groupPosition){
    	int imageResourceId;
    	
    	switch (groupPosition){
    		case 0 : imageResourceId = R.drawable.menu_01_gr247; break;
    		case 1 : imageResourceId = R.drawable.menu_02_etapas; break;
    		case 2 : imageResourceId = R.drawable.menu_03_mapa; break;
    		case 3 : imageResourceId = R.drawable.menu_04_descargas; break;
    		case 4 : imageResourceId = R.drawable.menu_05_directorio_servicios; break;
    		case 5 : imageResourceId = R.drawable.menu_06_gr247_cercademi; break;
    		case 6 : imageResourceId = R.drawable.menu_07_notif; break;
    		
    		// Group positions past 6 reuse the downloads image.
    		default: imageResourceId = R.drawable.menu_04_descargas; break; 
    	}
    	return imageResourceId;
    }    
 
    @Override
    public boolean hasStableIds() {
        return false;
    }
 
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be selected, whatever its position.
        return true;
    }
}
