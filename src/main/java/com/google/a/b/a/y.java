package com.google.a.b.a;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class y<T> extends com.google.a.af<T> {
	private final com.google.a.j a_3;
	private final com.google.a.af<T> b;
	private final Type c;

	y(com.google.a.j gson, com.google.a.af<T> delegate,
			Type declaredType) {
		this.a_3 = gson;
		this.b = delegate;
		this.c = declaredType;
	}

	@Override
	public T b(com.google.a.d.a in) {
		// Reading always goes to the delegate; the runtime type matters only when writing.
		return b.b(in);
	}

	@Override
	public void a(com.google.a.d.d out, T value) throws IOException {
		// Order of preference for choosing type adapters
		// First preference: a type adapter registered for the runtime type
		// Second preference: a type adapter registered for the declared type
		// Third preference: reflective type adapter for the runtime type (if it
		// is a sub class of the declared type)
		// Fourth preference: reflective type adapter for the declared type

		com.google.a.af chosen = b;
		Type runtimeType = a(c, value);
		if (runtimeType != c) {
			com.google.a.af runtimeTypeAdapter = a_3.a(com.google.a.c.a
					.a(runtimeType));
			// Keep the delegate only when the runtime lookup gave an s and the delegate is not
			// one; otherwise the runtime adapter wins.
			if (!(runtimeTypeAdapter instanceof s)
					|| b instanceof s) {
				chosen = runtimeTypeAdapter;
			}
		}

		chosen.a(out, value);
	}

	/**
	 * A null value keeps the declared type, so the delegate writes it.
	 */
	private Type a(Type type, Object value) {
		// If the declared type is Object, a type variable or a class, use the
		// value's type if it is available instead.

		if (value != null
				&& (type == Object.class || type instanceof TypeVariable || type instanceof Class)) {
			type = value.getClass();
		}
		return type;
	}
}
