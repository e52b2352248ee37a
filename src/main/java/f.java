import javax.microedition.lcdui.Image;

public final class f {


	// passo do carregamento: nada a fazer
	public static final void a() {
	} // fim do método a()


	/**
	 * Static image slot that stays null until assigned; a() leaves it untouched.
	 */
	public static Image image2;
	public static int a_2;
} // fim da classe f
