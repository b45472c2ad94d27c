/*
 * Holds one record's id, index, name, description and photo through plain getters and setters;
 * get_id and set_id read and write the __id field.
 */
package com.lordelia;

	public class idiom {
		long __id;
		String _sindex;
		String _name;
		String _description;
		String _photo;
		
	    private long id;
	    private String comment;

	    public long get_id() {
	        return __id;
	    }

	    public void set_id(long id) {
	        this.__id = id;
	    }
	    
	    public String getsindex() {
	        return _sindex;
	    }

	    public void setsindex(String sindex) {
	        _sindex = sindex;
	    }
	    
	    public String getname() {
	        return _name;
	    }

	    public void setname(String name) {
	    	_name = name;
	    }

	    public String getdescription() {
	        return _description;
	    }

	    public void setdescription(String description) {
	    	_description = description;
	    }       
	    public String getphoto() {
	        return _photo;
	    }

	    public void setphoto(String photo) {
	    	_photo = photo;
	    }
	    
		@Override
	    public String toString() {
	        return _name + ", " + _description;
	    }
	}
