package es.ralnovio.gr247.basedatos.model;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import es.ralnovio.gr247.basedatos.DatabaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Route record filled from the database by recuperarRutaBD or through the setters. Several
 * accessor pairs share one field: getInformacionComplementaria and getInfo_compl, getPosicionIni
 * and getGeoIni, getPosicionFin and getGeoFin, and setDatosBasicos with setDatos_basicos. A
 * change made through either name is seen through both.
 */
public class Ruta {
    /**
     * Ids 0, 1 and 2 of the route types in the tiporuta table, compared with tipoRuta_id. The
     * text fields tipoRuta and subTipoRuta are not converted to or from them.
     */
    public static int ETAPA = 0;
    public static int DERIVACION = 1;
    public static int VARIANTE = 2;

    int id;
    int orden;
    int idSig;
    int idAnt;
    String nombre;
    /**
     * Starts as an empty list, but setFotos and recuperarRutaBD replace it outright, so it becomes
     * null if they are given null.
     */
    List<Foto> fotos = new ArrayList<Foto>();
    String descripcion;
    LatLng geoIni, geoFin; //Coordenadas de inicio y final de ruta
    String municipio;  //Municipio al que pertenece la ruta
    String subTipoRuta; //Etapa / Derivación / Variante
    String tipoRuta;
    double distancia; //Distancia total
    String duracion; //duración total de la ruta
    String desnivelAcumSubida;
    String track; //Track de la ruta
    Foto mapa; //Mapa de la ruta
    Foto perfil; //Imagen del perfil del recorrido
    Mide datosMide; //Información "Mide" de la ruta
    /**
     * Like fotos, it is empty by default and is replaced whole by setTramos or recuperarRutaBD.
     */
    List<Tramo> tramos = new ArrayList<Tramo>();
    String info_compl;
    String datos_basicos;

    String web;

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    //Getters
    public int getId() {
        return id;
    }

    public int getOrden() {
        return orden;
    }

    public String getNombre() {
        return nombre;
    }

    public List<Foto> getFotos() {
        return fotos;
    }

    public int getIdSig() {
        return idSig;
    }

    public void setIdSig(int idSig) {
        this.idSig = idSig;
    }

    public int getIdAnt() {
        return idAnt;
    }

    public void setIdAnt(int idAnt) {
        this.idAnt = idAnt;
    }

    public List<Tramo> getTramos() {
        return tramos;
    }

    public String getInformacionComplementaria() {
        return info_compl;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public LatLng getPosicionIni() {
        return geoIni;
    }

    public LatLng getPosicionFin() {
        return geoFin;
    }

    public String getMunicipio() {
        return municipio;
    }

    public String getSubTipoRuta() {
        return subTipoRuta;
    }

    public double getDistancia() {
        return distancia;
    }

    public String getDatosBasicos() {
        return datos_basicos;
    }

    public String getTrack() {
        return track;
    }

    public String getTipoRuta() {
        return tipoRuta;
    }

    public Foto getMapa() {
        return mapa;
    }

    public Foto getPerfil() {
        return perfil;
    }

    public Mide getDatosMide() {
        return datosMide;
    }

    public String getDuracion() {
        return duracion;
    }

    //Setters
    public void setId(int pId) {
        this.id = pId;
    }

    public void setOrden(int pOrden) {
        this.orden = pOrden;
    }

    public void setNombre(String pNombre) {
        this.nombre = pNombre;
    }

    public void setFotos(List<Foto> pFotos) {
        this.fotos = pFotos;
    }

    public void setTramos(List<Tramo> pTramos) {
        this.tramos = pTramos;
    }

    public void setInformacionComplementaria(String pObs) {
        this.info_compl = pObs;
    }

    public void setDescripcion(String pDesc) {
        this.descripcion = pDesc;
    }

    public void setPosicionIni(LatLng pPos) {
        this.geoIni = pPos;
    }

    public void setPosicionFin(LatLng pPos) {
        this.geoFin = pPos;
    }

    public void setMunicipio(String pMunic) {
        this.municipio = pMunic;
    }

    public void setSubTipoRuta(String pSBTPRuta) {
        this.subTipoRuta = pSBTPRuta;
    }

    public void setDistancia(double pDist) {
        this.distancia = pDist;
    }

    public void setDatosBasicos(String pInfo) {
        this.datos_basicos = pInfo;
    }

    public void setTrack(String pRutaTrack) {
        this.track = pRutaTrack;
    }

    public void setTipoRuta(String pTipoRuta) {
        this.tipoRuta = pTipoRuta;
    }

    public void setMapa(Foto pMapa) {
        this.mapa = pMapa;
    }

    public void setPerfil(Foto pPerfil) {
        this.perfil = pPerfil;
    }

    public void setDatosMide(Mide mide) {
        datosMide = mide;
    }

    public String getInfo_compl() {
        return info_compl;
    }

    public void setInfo_compl(String info_compl) {
        this.info_compl = info_compl;
    }

    public LatLng getGeoIni() {
        return geoIni;
    }

    public void setGeoIni(LatLng geoIni) {
        this.geoIni = geoIni;
    }

    public LatLng getGeoFin() {
        return geoFin;
    }

    public void setGeoFin(LatLng geoFin) {
        this.geoFin = geoFin;
    }

    public String getDesnivelAcumSubida() {
        return desnivelAcumSubida;
    }

    public void setDesnivelAcumSubida(String desnivelAcumSubida) {
        this.desnivelAcumSubida = desnivelAcumSubida;
    }

    public String getDatos_basicos() {
        return datos_basicos;
    }

    public void setDatos_basicos(String datos_basicos) {
        this.datos_basicos = datos_basicos;
    }

    public void setDuracion(String duracion) {
        this.duracion = duracion;
    }

    /**
     * Overwrites every field of this object with the stored route. Closing the adapter before
     * copying is fine because the loaded object already holds all the values. recuperaRuta throws
     * IndexOutOfBoundsException when no route has that id.
     */
    public void recuperarRutaBD(int idRuta, Context context){
        DatabaseAdapter bd = new DatabaseAdapter(context);
        bd.open();
        Ruta ruta = bd.recuperaRuta(idRuta);
        bd.close();
        // The id comes from the argument, not from the loaded row.
        this.id = idRuta;
        this.idSig = ruta.getIdSig();
        this.idAnt = ruta.getIdAnt();
        this.orden = ruta.getOrden();
        this.nombre = ruta.getNombre();
        // The lists are taken from the loaded object by reference and are not copied.
        this.fotos = ruta.getFotos();
        this.tramos = ruta.getTramos();
        this.descripcion = ruta.getDescripcion();
        this.mapa = ruta.getMapa();
        this.perfil = ruta.getPerfil();
        this.info_compl = ruta.getInfo_compl();
        this.geoIni = ruta.getGeoIni();
        this.geoFin = ruta.getGeoFin();
        this.municipio = ruta.getMunicipio();
        this.subTipoRuta = ruta.getSubTipoRuta();
        this.tipoRuta = ruta.getTipoRuta();
        this.distancia = ruta.getDistancia();
        this.desnivelAcumSubida = ruta.getDesnivelAcumSubida();
        this.duracion = ruta.getDuracion();
        this.datos_basicos = ruta.getDatos_basicos();
        this.track = ruta.getTrack();
        this.datosMide = ruta.getDatosMide();
        this.web = ruta.getWeb();
    }
}
