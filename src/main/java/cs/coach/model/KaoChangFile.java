/*
 * Describes one file by index, name, local path, server path and an int flag; the index can only
 * be set, not read back.
 */
package cs.coach.model;

/**
 * FileName is public because VideoAndImageUpload reads it directly.
 */
public class KaoChangFile {
	private int Index;
	public String FileName;
	/**
	 * The two paths are independent strings, and nothing here derives one from the other or checks
	 * that either exists.
	 */
	private String FilePath;
	private String FileServicePath;
	/**
	 * 0 until setFlag is called.
	 */
	private int Flag;

	public void setIndex(int index) {
		this.Index = index;
	}
	public String getFileName() {
		return FileName;
	}
	public void setFileName(String fileName) {
		this.FileName = fileName;
	}
	public String getFilePath() {
		return FilePath;
	}
	public void setFilePath(String filePath) {
		this.FilePath = filePath;
	}
	public String getFileServicePath() {
		return FileServicePath;
	}
	public void setFileServicePath(String fileServicePath) {
		this.FileServicePath = fileServicePath;
	}
	public int getFlag() {
		return Flag;
	}
	public void setFlag(int flag) {
		this.Flag = flag;
	}
}
