/*
 * Immutable record of one listing entry: its name, absolute path and directory flag; toString
 * returns the name, which ArrayAdapter uses as default row text.
 */
package oz.main;

public class OZFileInfo {
	private String _name;
	private String _fullpath;
	private boolean _isDirectory;
    
	public OZFileInfo(String name, String fullpath, boolean isDirectory){
		this._name = name;
		this._fullpath = fullpath;
		this._isDirectory = isDirectory;
	}
	public String getName(){
		return this._name;
	}
	
	public String getFullpath(){
		return this._fullpath;
	}

	public String toString() {
		return this._name;
	}
	
	public boolean isDirectory(){
		return this._isDirectory;
	}
}
