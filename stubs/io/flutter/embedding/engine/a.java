// Stand-in for the Flutter engine's plugin binding type, named "a" where the project uses it (host program): a plain type.
package io.flutter.embedding.engine;

public class a {
}
