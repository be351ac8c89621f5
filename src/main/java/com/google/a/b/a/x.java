package com.google.a.b.a;

import java.sql.Time;

final class x implements com.google.a.ag {

	@Override
	public <T> com.google.a.af<T> a(com.google.a.j gson, com.google.a.c.a<T> typeToken) {
		// Only the exact Time class gets a new w; subclasses and all other types yield null.
		return typeToken.a() == Time.class ? (com.google.a.af<T>) new w()
				: null;
	}

}
