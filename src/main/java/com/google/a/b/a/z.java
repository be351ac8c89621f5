package com.google.a.b.a;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.BitSet;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.UUID;

public final class z {
	/**
	 * Static fields initialize top to bottom, so each factory must stay below the adapter it
	 * wraps; placed above it, the factory would capture null.
	 */
	public static final com.google.a.af<Class> a = new aa();
	public static final com.google.a.ag b = a(
			Class.class, a);

	public static final com.google.a.af<BitSet> c = new al();
	public static final com.google.a.ag d = a(
			BitSet.class, c);

	public static final com.google.a.af<Boolean> e = new aw();
	public static final com.google.a.af<Boolean> f = new ba();
	public static final com.google.a.ag g = a(
			boolean.class, Boolean.class, e);

	/**
	 * A Number adapter can serve byte and Byte because the helpers accept ? super TT: TT is Byte,
	 * and Byte extends Number.
	 */
	public static final com.google.a.af<Number> h = new bb();
	public static final com.google.a.ag i = a(byte.class,
			Byte.class, h);

	public static final com.google.a.af<Number> j = new bc();
	public static final com.google.a.ag k = a(short.class,
			Short.class, j);

	public static final com.google.a.af<Number> l = new bd();
	public static final com.google.a.ag m = a(
			int.class, Integer.class, l);

	public static final com.google.a.af<Number> n = new be();
	public static final com.google.a.af<Number> o = new bf();

	public static final com.google.a.af<Number> p = new ab();
	public static final com.google.a.af<Number> q = new ac();
	public static final com.google.a.ag r = a(
			Number.class, q);

	public static final com.google.a.af<Character> s = new ad();
	public static final com.google.a.ag t = a(char.class,
			Character.class, s);

	public static final com.google.a.af<String> u = new ae();
	public static final com.google.a.af<BigDecimal> v = new af();
	public static final com.google.a.af<BigInteger> w = new ag();
	public static final com.google.a.ag x = a(
			String.class, u);

	public static final com.google.a.af<StringBuilder> y = new ah();
	public static final com.google.a.ag z = a(
			StringBuilder.class, y);

	public static final com.google.a.af<StringBuffer> A = new ai();
	public static final com.google.a.ag B = a(
			StringBuffer.class, A);

	public static final com.google.a.af<URL> C = new aj();
	public static final com.google.a.ag D = a(URL.class, C);

	public static final com.google.a.af<URI> E = new ak();
	public static final com.google.a.ag F = a(URI.class, E);

	public static final com.google.a.af<InetAddress> G = new am();
	/**
	 * H, M and Q use the b helpers rather than a, so their matching follows ay and ax.
	 */
	public static final com.google.a.ag H = b(
			InetAddress.class, G);

	public static final com.google.a.af<UUID> I = new an();
	public static final com.google.a.ag J = a(
			UUID.class, I);

	public static final com.google.a.ag K = new ao();

	public static final com.google.a.af<Calendar> L = new aq();
	public static final com.google.a.ag M = b(
			Calendar.class, GregorianCalendar.class, L);

	public static final com.google.a.af<Locale> N = new ar();
	public static final com.google.a.ag O = a(
			Locale.class, N);

	public static final com.google.a.af<com.google.a.t> P = new as();
	public static final com.google.a.ag Q = b(
			com.google.a.t.class, P);

	public static final com.google.a.ag R = new at();

	public static <TT> com.google.a.ag a(
			final Class<TT> type, final com.google.a.af<TT> typeAdapter) {
		return new au(type, typeAdapter) ;
	}

	/**
	 * Pairs a primitive class with its wrapper, as int.class with Integer.class for l.
	 */
	public static <TT> com.google.a.ag a(
			final Class<TT> unboxed, final Class<TT> boxed, final com.google.a.af<? super TT> typeAdapter) {
		return new av(unboxed, boxed, typeAdapter);
	}

	/**
	 * Pairs a base class with one subclass, as Calendar with GregorianCalendar for M.
	 */
	public static <TT> com.google.a.ag b(
			final Class<TT> base, final Class<? extends TT> sub, final com.google.a.af<? super TT> typeAdapter) {
		return new ax(base, sub, typeAdapter);
	}

	public static <TT> com.google.a.ag b(
			final Class<TT> clazz, final com.google.a.af<TT> typeAdapter) {
		return new ay(clazz, typeAdapter);
	}
}
