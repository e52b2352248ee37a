/**
 * Registro (log) das mensagens do jogo.
 */
public final class Log {


	/**
	 * Writes the buffer's text to standard output with a line break.
	 */
	public static final void print( StringBuffer text ) {
		System.out.println( text );
	} // fim do método print()


	public static int a_2;
} // fim da classe Log
