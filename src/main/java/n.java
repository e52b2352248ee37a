import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Leitura dos recursos: índices, saltos e tabelas.
 */
public final class n {


	// índice: um int N e depois N ints
	public static final int[] a( String name ) throws IOException {
		final DataInputStream input = new DataInputStream( App.openResource( name ) );
		final int[] values = new int[ input.readInt() ];

		for( int k = 0; k < values.length; ++k )
			values[ k ] = input.readInt();

		input.close();

		return values;
	} // fim do método a()


	public static final void b( InputStream input, int count ) throws IOException {
		while( count > 0 ) {
			final long skipped = input.skip( count );

			if( skipped > 0 )
				count -= skipped;
			else if( input.read() < 0 )
				throw new EOFException();
			else
				--count;
		} // fim do while
	} // fim do método b()


	public static final void a( InputStream input, byte[] data, int off, int len ) throws IOException {
		new DataInputStream( input ).readFully( data, off, len );
	} // fim do método a()


	public static final void a_5() throws IOException {
		tableIndex = a( "/tables.idx" );
	} // fim do método a_5()


	public static final byte[] a_8( int k ) throws IOException {
		final DataInputStream input = openTable( k );
		final byte[] values = new byte[ tableIndex[ 3 * k + 2 ] ];

		input.readFully( values );
		input.close();

		return values;
	} // fim do método a_8()


	public static final short[] a_9( int k ) throws IOException {
		final DataInputStream input = openTable( k );
		final short[] values = new short[ tableIndex[ 3 * k + 2 ] / 2 ];

		for( int v = 0; v < values.length; ++v )
			values[ v ] = input.readShort();

		input.close();

		return values;
	} // fim do método a_9()


	public static final int[] a_10( int k ) throws IOException {
		final DataInputStream input = openTable( k );
		final int[] values = new int[ tableIndex[ 3 * k + 2 ] / 4 ];

		for( int v = 0; v < values.length; ++v )
			values[ v ] = input.readInt();

		input.close();

		return values;
	} // fim do método a_10()


	public static final void a_7() {
		tableIndex = null;
	} // fim do método a_7()


	// abre o arquivo da tabela k já no início dela
	private static final DataInputStream openTable( int k ) throws IOException {
		final DataInputStream input = new DataInputStream( App.openResource( "/tables" + tableIndex[ 3 * k ] + ".bin" ) );

		b( input, tableIndex[ 3 * k + 1 ] );

		return input;
	} // fim do método openTable()


	private static int[] tableIndex;

	public static int a;
} // fim da classe n
