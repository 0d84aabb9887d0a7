package unnamed;

/**
 * Holds one level per instance plus a class-wide level; updateSign only ever stores -1, 0 or 1,
 * though setLevel accepts any int.
 */
public class SignState {	
	public final static int NEUTRAL = 0;
	private static int globalLevel; 			//Global level shared by all instances
	private int level;					//current level of sign - whether it is 0/+/-
	
	public static void setGlobalLevel(int newLevel){
		globalLevel = newLevel;
	}
	
	public static int getGlobalLevel(){
		return globalLevel;
	}
	
	public void setLevel(int level){
		this.level = level;
	}
	
	public int getLevel(){
		return this.level;
	}
	
	/**
	 * Keeps only the sign of the input, so 42 becomes 1, -7 becomes -1, and 0 stays 0.
	 */
	public void updateSign(int sign){		
		if (sign > 0){
			this.setLevel(1);
		}else if (sign < 0){
			this.setLevel(-1);
		}else{
			this.setLevel(0);
		}
	}
	
}
