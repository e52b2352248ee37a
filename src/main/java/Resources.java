import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Leitura dos recursos: índices, saltos e tabelas.
 */
public final class Resources {


	// índice: um int N e depois N ints
	public static final int[] readIndex( String name ) throws IOException {
		// Reads big-endian ints. A negative count throws NegativeArraySizeException.
		final DataInputStream input = new DataInputStream( App.openResource( name ) );
		final int[] values = new int[ input.readInt() ];

		for( int k = 0; k < values.length; ++k )
			values[ k ] = input.readInt();

		input.close();

		return values;
	} // fim do método readIndex()


	public static final void skip( InputStream input, int count ) throws IOException {
		// A count of zero or less skips nothing. Since skip may return 0 before the end, reading
		// one byte tells a stall from end of file, which throws EOFException.
		while( count > 0 ) {
			final long skipped = input.skip( count );

			if( skipped > 0 )
				count -= skipped;
			else if( input.read() < 0 )
				throw new EOFException();
			else
				--count;
		} // fim do while
	} // fim do método skip()


	public static final void readFully( InputStream input, byte[] data, int off, int len ) throws IOException {
		// Throws EOFException if the stream ends before len bytes arrive.
		new DataInputStream( input ).readFully( data, off, len );
	} // fim do método readFully()


	public static final void loadTableIndex() throws IOException {
		tableIndex = readIndex( "/tables.idx" );
	} // fim do método loadTableIndex()


	public static final byte[] readBytes( int k ) throws IOException {
		final DataInputStream input = openTable( k );
		final byte[] values = new byte[ tableIndex[ 3 * k + 2 ] ];

		input.readFully( values );
		input.close();

		return values;
	} // fim do método readBytes()


	public static final short[] readShorts( int k ) throws IOException {
		final DataInputStream input = openTable( k );
		// An odd trailing byte is dropped, so 12 bytes give 6 shorts.
		final short[] values = new short[ tableIndex[ 3 * k + 2 ] / 2 ];

		for( int v = 0; v < values.length; ++v )
			values[ v ] = input.readShort();

		input.close();

		return values;
	} // fim do método readShorts()


	public static final int[] readInts( int k ) throws IOException {
		final DataInputStream input = openTable( k );
		// Bytes beyond a multiple of 4 are left unread.
		final int[] values = new int[ tableIndex[ 3 * k + 2 ] / 4 ];

		for( int v = 0; v < values.length; ++v )
			values[ v ] = input.readInt();

		input.close();

		return values;
	} // fim do método readInts()


	public static final void releaseTableIndex() {
		// Table reads after this need loadTableIndex again.
		tableIndex = null;
	} // fim do método releaseTableIndex()


	// abre o arquivo da tabela k já no início dela
	private static final DataInputStream openTable( int k ) throws IOException {
		// Requires loadTableIndex first. tableIndex holds triples of file number, byte offset and
		// byte length.
		final DataInputStream input = new DataInputStream( App.openResource( "/tables" + tableIndex[ 3 * k ] + ".bin" ) );

		skip( input, tableIndex[ 3 * k + 1 ] );

		return input;
	} // fim do método openTable()


	private static int[] tableIndex;

	public static int a;
} // fim da classe Resources
