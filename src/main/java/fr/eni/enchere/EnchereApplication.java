/*
 * Boots the Spring application, and component scanning from this package picks up the services and
 * controllers below.
 */
package fr.eni.enchere;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class EnchereApplication {
	public static void main(String[] args) {
		SpringApplication.run(EnchereApplication.class, args);
	}
}
