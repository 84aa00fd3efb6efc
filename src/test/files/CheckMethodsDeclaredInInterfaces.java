interface Shape {
  double area();
}

abstract class Base implements Runnable {
  abstract void draw();

  public void helper() {} // abstract classes are exempt
}

class Circle implements Shape {
  public Circle() {}

  public double area() { return 0; }

  public double area(int scale) { return 0; } // overload: matched by name

  public void grow() {} // Noncompliant {{Public method not inherited from superclasses or interfaces.}}

  void shrink() {}
}

class Square extends Base {
  public void draw() {}

  public void run() {} // declared by the abstract superclass's interface

  public void paint() {} // Noncompliant
}

interface Solid extends Shape {}

class Cube implements Solid {
  public double area() { return 0; } // declared by the interface that Solid extends
}

abstract class Body implements Solid {}

class Ball extends Body {
  public double area() { return 0; } // declared by the superclass's interface's parent
}

class Plain {
  public void anything() {}
}
