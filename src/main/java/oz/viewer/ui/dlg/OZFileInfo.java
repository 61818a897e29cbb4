/*
 * Holds one listing entry: its name, absolute path and whether it is a directory.
 */
package oz.viewer.ui.dlg;

public class OZFileInfo
{
	private String _name;
	private String _fullpath;
	
	private boolean _isDirectory;
	
	public OZFileInfo(String name, String fullpath, boolean isDirectory)
	{
		_name = name;
		this._fullpath = fullpath;
		this._isDirectory = isDirectory;
	}

	public String getName()
	{
		return _name;
	}
	
	public String getFullpath()
	{
		return _fullpath;
	}
	
	/**
	 * Returns just the name, so default text rendering shows the bare name.
	 */
	public String toString()
	{
		return _name;
	}
	
	public boolean isDirectory()
	{
		return _isDirectory;
	}
}
