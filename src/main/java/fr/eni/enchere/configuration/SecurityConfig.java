/*
 * Configures login against the UTILISATEURS table: users are found by pseudo with BCrypt-checked
 * passwords, their role comes from the administrateur flag, and URL rules decide which pages are
 * public, which need a login and which need the admin role. Form login and logout use the Spring
 * Security defaults.
 */
package fr.eni.enchere.configuration;

import javax.sql.DataSource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.Customizer;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.provisioning.JdbcUserDetailsManager;
import org.springframework.security.web.SecurityFilterChain;

@Configuration
public class SecurityConfig {

	@Bean
	public JdbcUserDetailsManager userDetailsManager(DataSource dataSource) {
		JdbcUserDetailsManager manager = new JdbcUserDetailsManager(dataSource);
		// Column order matters to the user manager: username, password, then the enabled flag, so
		// a user whose actif is false cannot log in.
		manager.setUsersByUsernameQuery("SELECT pseudo, mot_de_passe, actif FROM UTILISATEURS WHERE pseudo = ?");
		// Gives exactly one authority per user; hasRole("ADMIN") below matches the ROLE_ prefix
		// produced here.
		manager.setAuthoritiesByUsernameQuery("SELECT pseudo, CASE WHEN administrateur THEN 'ROLE_ADMIN' ELSE 'ROLE_USER' END "
				+ "FROM UTILISATEURS WHERE pseudo = ?");
		return manager;
	}

	@Bean
	public PasswordEncoder passwordEncoder() {
		return new BCryptPasswordEncoder();
	}

	@Bean
	public SecurityFilterChain securityFilterChain(HttpSecurity http) throws Exception {
		// Matchers are tried in order, so the public pages and /admin must stay ahead of the
		// catch-all authenticated rule.
		http.authorizeHttpRequests(auth -> auth
				.requestMatchers("/", "/accueil", "/article", "/article/show", "/error").permitAll()
				.requestMatchers("/admin").hasRole("ADMIN")
				.anyRequest().authenticated())
				.formLogin(Customizer.withDefaults())
				.logout(Customizer.withDefaults());
		return http.build();
	}
}
