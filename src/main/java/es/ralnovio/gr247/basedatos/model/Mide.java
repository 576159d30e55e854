/*
 * Holds four rated items, each as an integer value and a text description, set and read through
 * separate getters and setters. DatabaseHelper.insertaRuta stores only the four integer values;
 * the texts are not written by that method.
 */
package es.ralnovio.gr247.basedatos.model;

public class Mide {
	
	/**
	 * Unset values stay at 0 and unset descriptions stay null.
	 */
	int  valorDesplazamiento, valorEsfuerzo, valorMedio, valorItinerario;
	String itinerario,esfuerzo,medio,desplazamiento;
	
	public int getDespValor(){
		return valorDesplazamiento;
	}
	
	public int getEsfValor(){
		return valorEsfuerzo;
	}
	
	public int getItinValor(){
		return valorItinerario;
	}
	
	public int getMedioValor(){
		return valorMedio;
	}
	
	public String getDespDesc(){
		return desplazamiento;
	}
	
	public String getEsfDesc(){
		return esfuerzo;
	}
	
	public String getItinDesc(){
		return itinerario;
	}
	
	public String getMedioDesc(){
		return medio;
	}
    
	
	public void setDespValor(int pDesp){
		valorDesplazamiento=pDesp;
	}
	
	public void setEsfValor(int pEsf){
		valorEsfuerzo=pEsf;
	}
	
	public void setItinValor(int pIti){
		valorItinerario=pIti;
	}
	
	public void setMedioValor(int pMed){
		valorMedio=pMed;
	}
	
	public void setDespDesc(String pDesp){
		desplazamiento=pDesp;
	}
	
	public void setEsfDesc(String pEsf){
		esfuerzo=pEsf;
	}
	
	public void setItinDesc(String pIti){
		itinerario=pIti;
	}
	
	public void setMedioDesc(String pMed){
		medio=pMed;
	}
    
	
}
