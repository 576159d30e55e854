/*
 * Holds one image record: its id, name, a type value kept in the field alt, a path and a
 * description in Spanish and English. getDescripcion picks the description by language code, and
 * setDesc falls back to the Spanish text when the English one is empty.
 */
package es.ralnovio.gr247.basedatos.model;

import es.ralnovio.gr247.basedatos.DatabaseHelper;

public class Foto {
	
	String alt,ruta,desc_es,desc_en,nombre;
	int id;
	
	
	public Foto(int pId,String pNombre,String pTipo,String pRuta,String pDesc_es,String pDesc_en){
		
		this.id=pId;
		this.nombre=pNombre;
		this.alt=pTipo;
		this.ruta=pRuta;
		this.desc_es=pDesc_es;
		this.desc_en=pDesc_en;
	}
	
	
	/**
	 * Only the path is set; the strings stay null and id stays 0.
	 */
	public Foto(String pRuta){
		
		this.ruta=pRuta;
	}
	
	
	
	
    public String getNombre(){
		
		return nombre;
	}
    
    public String getTipo(){
		
		return alt;
	}
    
    public String getRuta(){
		
		return ruta;
	}
    
    /**
     * Returns desc_en only for DatabaseHelper.LANG_EN; any other code, including LANG_ES, gives
     * desc_es.
     */
    public String getDescripcion(int idioma){
		
    	String ret=this.desc_es;
    
    	if(idioma == DatabaseHelper.LANG_EN){
    		ret=this.desc_en;
    	}
		return ret;
	}
	
    
    public int getId(){
		
		return id;
	}
    
    public void setId(int pId){
		
		this.id=pId;
	}
    
 public void setNombre(String pNombre){
		
		this.nombre=pNombre;
	}
 
 public void setTipo(String pTipo){
	 	
		this.alt=pTipo;
	}
	
 public void setRuta(String pRuta){
		
		this.ruta=pRuta;
	}
    
 public void setDesc(String pDesc_es,String pDesc_en){
		
		this.desc_es=pDesc_es;
		// An empty English text copies the Spanish one, so ("Sierra", "") stores "Sierra" in both.
		// A null pDesc_en throws here.
		if(pDesc_en.length()!=0){
			this.desc_en=pDesc_en;
		}else{
			this.desc_en=pDesc_es;
		}
	}
	
}
