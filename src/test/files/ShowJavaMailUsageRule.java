import java.util.Properties;
import javax.mail.Authenticator;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

class Mail {
  void send(Properties props) throws Exception {
    Session session = Session.getInstance(props);
    new MimeMessage(session); // Noncompliant {{Java Mail API used in the project}}
    new InternetAddress("a@b.c"); // Noncompliant
    new Authenticator() {}; // Noncompliant
    new Object();
  }
}
