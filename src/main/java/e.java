import javax.microedition.lcdui.Image;

/**
 * Imagens do palco carregadas em App.loadSomething().
 */
public final class e {

	public static Image a_3, b_8, c, d, e, f, g, i, j, k_2, l;

	// largura de d + e + f
	public static int b_2;
	public static int a_2;
} // fim da classe e
