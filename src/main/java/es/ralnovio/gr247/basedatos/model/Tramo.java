/*
 * Holds one section of a route: its order, its name, a km value kept as text, a start point and
 * descriptions in two languages. The description is picked by a language code.
 */
package es.ralnovio.gr247.basedatos.model;

import com.google.android.gms.maps.model.LatLng;

import es.ralnovio.gr247.basedatos.DatabaseHelper;

public class Tramo {
    int id;
    int orden;
    String nombre;
    String km;
    String desc_es;
    String desc_en;
    LatLng geoIni;

    public Tramo(int pId, int pOrden, String pNombre, String pKm, String pDesc_es, String pDesc_en, LatLng pGeoIni) {
        this.id = pId;
        this.orden = pOrden;
        this.nombre = pNombre;
        this.km = pKm;
        this.desc_es = pDesc_es;
        this.desc_en = pDesc_en;
        this.geoIni = pGeoIni;
    }

    public int getId() {
        return id;
    }

    public int getOrden() {
        return orden;
    }

    public String getNombre() {
        return nombre;
    }

    public String getKm() {
        return km;
    }

    /**
     * Returns the English text only when idioma equals DatabaseHelper.LANG_EN; any other value
     * falls back to the Spanish one.
     */
    public String getDescripcion(int idioma) {
        String ret = desc_es;

        if(idioma == DatabaseHelper.LANG_EN)
            ret = desc_en;
        return ret;
    }

    public LatLng getGeoIni() {
        return geoIni;
    }

    public void setId(int pId) {
        this.id = pId;
    }

    public void setOrden(int pOrden) {
        this.orden = pOrden;
    }

    public void setNombre(String pNombre) {
        this.nombre = pNombre;
    }

    public void setKm(String pKm) {
        this.km = pKm;
    }

    /**
     * Both languages are replaced together, so passing null for one clears it.
     */
    public void setDescripcion(String pDesc_es, String pDesc_en) {
        this.desc_es = pDesc_es;
        this.desc_en = pDesc_en;
    }

    public void setGeoIni(LatLng pGeoIni) {
        this.geoIni = pGeoIni;
    }
}
