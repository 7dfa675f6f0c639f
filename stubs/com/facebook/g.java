// Stand-in for Facebook's callback: a() success, b() cancelled, c() error.
package com.facebook;

public interface g<T> {
	void a();

	void b();

	void c();
}
