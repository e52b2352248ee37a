/**
 * Registro (log) das mensagens do jogo.
 */
public final class o {


	public static final void a( StringBuffer text ) {
		System.out.println( text );
	} // fim do método a()


	public static int a_2;
} // fim da classe o
