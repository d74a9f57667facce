/*
 * JDBC access to UTILISATEURS: lookups by id or pseudo return a UserProfil or null, and the list
 * methods return all pseudos or emails. save encodes the password before inserting. disable clears
 * the actif flag that the login query reads, which blocks login but keeps the row; delete removes
 * the row.
 */
package fr.eni.enchere.dal;

import fr.eni.enchere.bo.UserProfil;

import java.util.List;
import java.util.Map;

import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.EmptySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Repository;

@Repository
public class UserRepository {

	/**
	 * Selecting all columns plus the id alias lets the mapper fill every property whose name
	 * matches a column.
	 */
	private static final String SELECT = "SELECT u.*, no_utilisateur AS id FROM UTILISATEURS u";

	private final NamedParameterJdbcTemplate jdbc;
	private final PasswordEncoder passwordEncoder;
	private final BeanPropertyRowMapper<UserProfil> mapper = new BeanPropertyRowMapper<>(UserProfil.class);

	public UserRepository(NamedParameterJdbcTemplate jdbc, PasswordEncoder passwordEncoder) {
		this.jdbc = jdbc;
		this.passwordEncoder = passwordEncoder;
	}

	public List<UserProfil> findAll() {
		return this.jdbc.query(SELECT, this.mapper);
	}

	public UserProfil findById(int id) {
		return DataAccessUtils.singleResult(this.jdbc.query(SELECT + " WHERE no_utilisateur = :id", Map.of("id", id), this.mapper));
	}

	public UserProfil findByUsername(String username) {
		return DataAccessUtils.singleResult(this.jdbc.query(SELECT + " WHERE pseudo = :p", Map.of("p", username), this.mapper));
	}

	public List<String> findAllUsernames() {
		return this.jdbc.queryForList("SELECT pseudo FROM UTILISATEURS", EmptySqlParameterSource.INSTANCE, String.class);
	}

	public List<String> findAllEmail() {
		return this.jdbc.queryForList("SELECT email FROM UTILISATEURS", EmptySqlParameterSource.INSTANCE, String.class);
	}

	public void save(UserProfil user) {
		// Encodes into the caller's object before the insert, so saving the same object twice
		// would encode an already encoded value.
		user.setMotDePasse(this.passwordEncoder.encode(user.getMotDePasse()));
		// id and actif are not in the column list, so their values come from the database.
		this.jdbc.update("INSERT INTO UTILISATEURS (pseudo, nom, prenom, email, rue, code_postal, ville, mot_de_passe, administrateur) "
				+ "VALUES (:pseudo, :nom, :prenom, :email, :rue, :codePostal, :ville, :motDePasse, :administrateur)",
				new BeanPropertySqlParameterSource(user));
	}

	public void delete(int id) {
		this.jdbc.update("DELETE FROM UTILISATEURS WHERE no_utilisateur = :id", Map.of("id", id));
	}

	public void disable(int id) {
		// The login query reads actif, so this user can no longer sign in; their articles and bids
		// stay in place.
		this.jdbc.update("UPDATE UTILISATEURS SET actif = FALSE WHERE no_utilisateur = :id", Map.of("id", id));
	}
}
