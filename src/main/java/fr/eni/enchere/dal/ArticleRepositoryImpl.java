/*
 * JDBC access to ARTICLES_VENDUS through named parameters and one shared row mapper that fills
 * Article by column alias. Lookups return lists or, for a single id, null when absent; save
 * returns the generated key. search builds its WHERE clause from optional criteria and, only when
 * a user number is given, adds purchase and sale state filters taken from fixed SQL fragments.
 */
package fr.eni.enchere.dal;

import fr.eni.enchere.bo.Article;
import fr.eni.enchere.bo.SearchArticleCritere;

import java.util.List;
import java.util.Map;

import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.stereotype.Repository;

@Repository
public class ArticleRepositoryImpl {

	/**
	 * Aliases rename columns to the Article property names; desc is quoted because it is an SQL
	 * keyword.
	 */
	private static final String SELECT = "SELECT a.*, no_article AS id, nom_article AS nom, description AS \"desc\", "
			+ "date_debut_encheres AS dateDebutEnch, date_fin_encheres AS dateFinEnch, no_categorie AS numCategorie "
			+ "FROM ARTICLES_VENDUS a";
	/**
	 * BETWEEN is inclusive at both ends, so an auction that starts and ends today counts as open.
	 */
	private static final String EN_COURS = "CURRENT_DATE BETWEEN date_debut_encheres AND date_fin_encheres";
	/**
	 * Purchase filters by option value, with :u as the user from the criteria; "remportees" keeps
	 * ended auctions where that user's bid equals the highest bid.
	 */
	private static final Map<String, String> ACHAT = Map.of(
			"ouvertes", EN_COURS,
			"encours", EN_COURS + " AND no_article IN (SELECT no_article FROM ENCHERES WHERE no_utilisateur = :u)",
			"remportees", "date_fin_encheres < CURRENT_DATE AND (SELECT MAX(montant_enchere) FROM ENCHERES WHERE no_article = a.no_article)"
					+ " = (SELECT montant_enchere FROM ENCHERES WHERE no_article = a.no_article AND no_utilisateur = :u)");
	/**
	 * Sale filters by date state only; search appends the check that the user is the seller.
	 */
	private static final Map<String, String> VENTE = Map.of(
			"encours", EN_COURS,
			"nondebutees", "date_debut_encheres > CURRENT_DATE",
			"terminees", "date_fin_encheres < CURRENT_DATE");

	private final NamedParameterJdbcTemplate jdbc;
	private final BeanPropertyRowMapper<Article> mapper = new BeanPropertyRowMapper<>(Article.class);

	public ArticleRepositoryImpl(NamedParameterJdbcTemplate jdbc) {
		this.jdbc = jdbc;
	}

	public List<Article> findAll() {
		return this.jdbc.query(SELECT, this.mapper);
	}

	public Article findById(int id) {
		// singleResult gives null when no row comes back and throws when more than one does.
		return DataAccessUtils.singleResult(this.jdbc.query(SELECT + " WHERE no_article = :id", Map.of("id", id), this.mapper));
	}

	public List<Article> findByTitle(String title) {
		// Substring match in any case: "VELO" becomes "%VELO%" and matches "Velo de course".
		return this.jdbc.query(SELECT + " WHERE LOWER(nom_article) LIKE LOWER(:t)", Map.of("t", "%" + title + "%"), this.mapper);
	}

	public int save(Article article) {
		KeyHolder key = new GeneratedKeyHolder();
		this.jdbc.update("INSERT INTO ARTICLES_VENDUS (nom_article, description, date_debut_encheres, date_fin_encheres, "
				+ "prix_initial, no_utilisateur, no_categorie) VALUES (:nom, :desc, :dateDebutEnch, :dateFinEnch, "
				+ ":prixInitial, :utilisateur, :numCategorie)", new BeanPropertySqlParameterSource(article), key,
				new String[] { "no_article" });
		// Naming the key column makes no_article the single generated key read here.
		return key.getKey().intValue();
	}

	public void delete(int id) {
		this.jdbc.update("DELETE FROM ARTICLES_VENDUS WHERE no_article = :id", Map.of("id", id));
	}

	public void update(int id) {
		// Sets prix_vente to the top bid; with no bids the subquery yields NULL.
		this.jdbc.update("UPDATE ARTICLES_VENDUS SET prix_vente = (SELECT MAX(montant_enchere) FROM ENCHERES "
				+ "WHERE no_article = :id) WHERE no_article = :id", Map.of("id", id));
	}

	public List<Article> search(SearchArticleCritere critere) {
		// u is bound even when null; it is only referenced once state filters are added.
		MapSqlParameterSource params = new MapSqlParameterSource("u", critere.getNoVendeur());
		// The always-true start lets every later filter be appended with AND.
		String sql = SELECT + " WHERE 1 = 1";
		if (critere.getTitle() != null) {
			sql += " AND LOWER(nom_article) LIKE LOWER(:t)";
			params.addValue("t", "%" + critere.getTitle() + "%");
		}
		if (critere.getNoCategorie() != null) {
			sql += " AND no_categorie = :c";
			params.addValue("c", critere.getNoCategorie());
		}
		String cas = "";
		if (critere.getNoVendeur() != null) {
			cas += cases(critere.getAchatOptions(), ACHAT, "");
			cas += cases(critere.getVenteOptions(), VENTE, " AND a.no_utilisateur = :u");
		}
		if (!cas.isEmpty()) {
			// substring(4) drops the leading " OR " of the first fragment: achat {encours} and
			// vente {nondebutees} give " OR (A) OR (B AND a.no_utilisateur = :u)", which becomes
			// "(A) OR (B AND a.no_utilisateur = :u)".
			sql += " AND (" + cas.substring(4) + ")";
		}
		return this.jdbc.query(sql, params, this.mapper);
	}

	private static String cases(String[] options, Map<String, String> conditions, String suffix) {
		String cas = "";
		for (String option : options == null ? new String[0] : options) {
			// An unknown option becomes FALSE, matching nothing while keeping the SQL valid; a
			// null array adds nothing.
			cas += " OR (" + conditions.getOrDefault(option, "FALSE") + suffix + ")";
		}
		return cas;
	}
}
